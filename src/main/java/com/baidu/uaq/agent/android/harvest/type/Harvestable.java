/*
 * The JSON methods form a chain: asJson and toJson both end in asJsonArray, which gives an empty
 * array. A subclass overrides asJsonArray to supply content, and describe prints the result as a
 * string.
 */
package com.baidu.uaq.agent.android.harvest.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of everything the agent harvests: each subclass says how it turns into JSON.
 */
public abstract class Harvestable {
    /**
     * The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
     * drop, so Gson can read maps with Object values.
     */
    protected static final Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();
    /**
     * Does the same for maps whose values are strings.
     */
    protected static final Type STRING_MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    public JsonElement asJson() {
        return toJsonArray();
    }

    public JsonElement toJson() {
        return asJson();
    }

    public JsonArray toJsonArray() {
        return asJsonArray();
    }

    public JsonArray asJsonArray() {
        return new JsonArray();
    }

    public String describe() {
        return toJson().toString();
    }

    /**
     * Rejects null with IllegalArgumentException, while sanitizeValue below turns null into an
     * empty string instead.
     */
    protected void checkValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value is null");
        }
    }

    protected String sanitizeValue(String value) {
        return value == null ? "" : value;
    }

    protected void validate(Harvestable harvestable) {
        if (harvestable == null) {
            throw new IllegalArgumentException("harvestable is null");
        }
    }
}
