/*
 * Holds one shared Gson and helpers around the CommonData envelope. parse needs a full Type, such
 * as one from a TypeToken, for generic targets. prepareCommonData fills a new envelope with a
 * short random serial, the current time in milliseconds, the interface name and the payload.
 */
package com.velrivik.business.remote;

import com.google.gson.Gson;
import com.velrivik.business.remote.bean.CommonData;

import java.lang.reflect.Type;
import java.util.UUID;

public class DataParser {
    private static final Gson mGson = new Gson();

    public static <T extends CommonData> T parse(String data, Type type) throws Throwable {
        return mGson.fromJson(data, type);
    }

    public static Gson getGson() {
        return mGson;
    }

    public static String toJson(CommonData data) {
        if (data != null) {
            return mGson.toJson(data);
        }

        return null;
    }

    public static CommonData prepareCommonData(String interfaceName, Object data) {
        CommonData commonData = new CommonData();
        // A UUID string starts with 8 hex digits, a hyphen, 4 hex digits and another hyphen, so
        // the first 15 characters end one digit into the third group.
        commonData.setSerial(UUID.randomUUID().toString().substring(0, 15));
        commonData.setTimeStamp(System.currentTimeMillis());
        commonData.setInterfaceName(interfaceName);
        commonData.setData(data);
        return commonData;
    }
}
