package com.baidu.image.framework.utils;

import com.baidu.uaq.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.Collections;

public class GsonUtil {

    /**
     * Gson instances can be shared across threads, so a single one serves every call.
     */
    private final static Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {

        return GsonInstrumentation.fromJson(GSON, json, clazz);
    }

    public static String toJson(Object obj) {
        return GsonInstrumentation.toJson(GSON, obj);
    }

    /**
     * removeAll argument that drops every null element from a list.
     */
    static final Collection<Object> nullElements = Collections.singleton(null);

    /**
     * Wraps each adapter so that lists read from json carry no null elements.
     */
    static class NullFilterAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new NullFilteringTypeAdapter(this, delegate, type);
        }
    }
}
