/*
 * Accumulates timed events in insertion order and serializes them as a JSON array with one entry
 * per event, each produced by that event's asJson.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p/> a collection that houses timed events.
 */
public class EventCollection extends HarvestableArray {
    /**
     * Raw collection that is cast to TimedEvent when read; only addMeasurement fills it.
     */
    private final Collection measurements = new ArrayList();

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();
        for (TimedEvent measurement : (Collection<TimedEvent>) measurements) {
            array.add(measurement.asJson());
        }

        return array;
    }

    public void addMeasurement(TimedEvent measurement) {
        measurements.add(measurement);
    }
}
