/*
 * Records one timestamped numeric sample, optionally tagged as a memory or CPU reading, and
 * serializes it as a two-element JSON array. The value is kept in a NumericValue, so it serializes
 * as a long or a double depending on which setter or constructor supplied it.
 */
package com.baidu.uaq.agent.android.tracing;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

public class TraceSample extends HarvestableArray {
    public enum ResourceType {
        MEMORY,
        CPU
    }

    private NumericValue sampleValue;
    private long timestamp;
    private ResourceType resourceType;

    /**
     * Stamps the sample with the current wall-clock time in milliseconds. No value is set yet.
     */
    public TraceSample(ResourceType resourceType) {
        setResourceType(resourceType);
        setTimestamp(System.currentTimeMillis());
    }

    public TraceSample(long timestamp) {
        setTimestamp(timestamp);
    }

    public TraceSample(long timestamp, NumericValue value) {
        setTimestamp(timestamp);
        setSampleValue(value);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NumericValue getSampleValue() {
        return this.sampleValue;
    }

    public void setSampleValue(NumericValue value) {
        this.sampleValue = value;
    }

    public void setDoubleValue(double value) {
        this.sampleValue = new NumericValue(value);
    }

    public void setLongValue(long value) {
        this.sampleValue = new NumericValue(value);
    }

    /**
     * A value must have been set first, because the constructors taking no NumericValue leave it
     * null.
     */
    public Number getNumber() {
        return this.sampleValue.getNumber();
    }

    public ResourceType getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public JsonArray asJsonArray() {
        // The resource type is not serialized. For example, a long value 512 at timestamp 1000
        // yields [1000,512].
        JsonArray sampleArray = new JsonArray();
        sampleArray.add(new JsonPrimitive(Long.valueOf(this.timestamp)));
        sampleArray.add(new JsonPrimitive(this.sampleValue.getNumber()));
        return sampleArray;
    }
}
