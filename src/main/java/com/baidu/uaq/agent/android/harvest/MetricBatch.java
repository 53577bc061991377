/*
 * Collects MetricSample objects and serializes them together as one JSON array, one element per
 * added sample.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.Harvestable;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class MetricBatch extends Harvestable {

    private final Collection samples = new ArrayList();

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();
        // The cast holds because addSample is the only way entries enter the list, and ArrayList
        // iteration keeps the order in which samples were added.
        Iterator it = samples.iterator();
        while (it.hasNext()) {
            array.add(((MetricSample) it.next()).toJson());
        }
        return array;
    }

    public void addSample(MetricSample sample) {
        samples.add(sample);
    }

}
