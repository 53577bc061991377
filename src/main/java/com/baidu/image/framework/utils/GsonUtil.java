package com.baidu.image.framework.utils;

import com.baidu.uaq.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;

public class GsonUtil {

    /**
     * Gson instances can be shared across threads, so a single one serves every call.
     */
    private final static Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {

        return (T) GsonInstrumentation.fromJson(GSON, json, clazz);
    }

    public static String toJson(Object obj) {
        return GsonInstrumentation.toJson(GSON, obj);
    }
}
