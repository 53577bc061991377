// Stand-in for the vendor's APM agent Gson hooks, which no registry serves.
// It calls Gson directly and measures nothing.
package com.baidu.uaq.agent.android.instrumentation;

import com.google.gson.Gson;

public class GsonInstrumentation {
    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
