/*
 * Represents one timed measurement with optional parameters and serializes it as a three-element
 * JSON array: timestamp, duration, then the params map converted to a JSON tree by Gson.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.Harvestable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class MetricSample extends Harvestable {

    private long timestamp;

    private long duration;

    /**
     * Starts as an empty HashMap, and getParams returns this live map, so entries can be added in
     * place; setParams replaces the whole map instead.
     */
    private Map params = new HashMap();

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();
        // For example, timestamp 1000, duration 25 and params {"k":"v"} give [1000,25,{"k":"v"}];
        // the element positions, not names, identify each value.
        array.add(new JsonPrimitive(timestamp));
        array.add(new JsonPrimitive(duration));
        // mapType is the map type declared in Harvestable
        array.add(new Gson().toJsonTree(params, mapType));
        return array;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Map getParams() {
        return params;
    }

    /**
     * If params is set to null, Gson's toJsonTree yields JsonNull, so the third array element
     * becomes null.
     */
    public void setParams(Map params) {
        this.params = params;
    }
}
