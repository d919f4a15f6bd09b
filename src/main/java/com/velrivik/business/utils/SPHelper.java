/*
 * Reads and writes key-value pairs in one private SharedPreferences file named by configName,
 * taken from BaseApp.app on each call, so BaseApp.app must be set before first use. Writes go
 * through apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.velrivik.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrivik.business.BaseApp;

import java.util.Map;

/**
 * Android SharedPreferences 键值对实现类
 */
public class SPHelper {
    /* 配置文件名 */
    public static String configName = "shared_data";

    /**
     * 获取SharedPreferences对象，apply()方法可直接应用且没有返回值，commit()会有返回值，实时生效。
     */
    public static SharedPreferences getSp() {
        // configName is read on every call, so reassigning it sends later reads and writes to
        // another file.
        return BaseApp.app.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据
     */
    public static void put(String key, Object value) {
        // Chooses the typed put method from the runtime type of value. Any other type is saved as
        // its toString() string, and a null value throws when toString() is called.
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 获取文件中存储的值
     */
    public static int getInt(String key, int defaultValue) {
        // Reading a key that was stored as a different type throws ClassCastException.
        // defaultValue is returned only when the key is absent.
        return getSp().getInt(key, defaultValue);
    }

    public static long getLong(String key, int defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    /**
     * 删除指定key值
     */
    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 清除所有key-value
     */
    public static void clear() {
        getSp().edit().clear().apply();
    }

    /**
     * 查询指定key是否存在
     */
    public static boolean contains(String key) {
        return getSp().contains(key);
    }

    /**
     * 获取当前文件保存所有key-value
     */
    public static Map<String, ?> getAll() {
        return getSp().getAll();
    }
}
