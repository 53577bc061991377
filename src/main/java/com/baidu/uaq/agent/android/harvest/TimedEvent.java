/*
 * Records one event's timestamp, duration and free-form parameters, and serializes them as a
 * three-element JSON array: timestamp, duration, then the parameters as a JSON object.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * A timed event tracks the duration, timestamp, and parameters of an event.
 */
public class TimedEvent extends HarvestableArray {
    private long timestamp;
    private long duration;
    private Map params = new HashMap();

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();

        array.add(new JsonPrimitive(timestamp));
        array.add(new JsonPrimitive(duration));
        array.add(new Gson().toJsonTree(params, STRING_MAP_TYPE));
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

    public void setParams(Map params) {
        // Unlike DeviceInformation.setParams, this stores the given map itself rather than a copy.
        // getParams returns that same map, so changes made through either reference show up in the
        // next toJsonArray.
        this.params = params;
    }
}
