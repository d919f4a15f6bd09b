package com.tb.user.utils;

import com.google.gson.Gson;

public class GsonUtil {
    /**
     * A single shared instance; Gson may be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    /**
     * JSON text to a bean; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        // A null json gives null.
        return GSON.fromJson(json, cls);
    }
}
