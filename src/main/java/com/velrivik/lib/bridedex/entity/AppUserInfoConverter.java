/*
 * greenDAO property converter that stores an AppUserInfo as JSON text in a string column and
 * parses it back when read.
 */
package com.velrivik.lib.bridedex.entity;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 把 {@link AppUserInfo} 以JSON文本存进 TBUser 表的一列
 */
public class AppUserInfoConverter implements PropertyConverter<AppUserInfo, String> {

    /**
     * A single Gson object shared by all calls and all converter instances.
     */
    private static final Gson GSON = new Gson();

    @Override
    public AppUserInfo convertToEntityProperty(String databaseValue) {
        // A null column value becomes a null object and back, so a user without extras round-trips
        // as null rather than as an empty object.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, AppUserInfo.class);
    }

    @Override
    public String convertToDatabaseValue(AppUserInfo entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
