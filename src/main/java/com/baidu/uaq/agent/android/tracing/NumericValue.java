/*
 * Holds one number as a Double plus a flag telling getNumber whether to return it boxed as a
 * Double or a Long. Each setter sets both the value and the flag.
 */
package com.baidu.uaq.agent.android.tracing;

public class NumericValue {
    private Double value = Double.valueOf(0.0d);
    private boolean useDouble;

    public NumericValue(double value) {
        setDoubleValue(value);
    }

    public NumericValue(long value) {
        setLongValue(value);
    }

    public Number getNumber() {
        // The cast keeps the long branch from being promoted to a Double.
        return this.useDouble ? (Number) getDoubleValue() : getLongValue();
    }

    public Double getDoubleValue() {
        return this.value;
    }

    /**
     * Truncates toward zero, so 2.9 reads back as 2. Longs above 2^53 may already have lost
     * precision when stored as a Double.
     */
    public Long getLongValue() {
        return Long.valueOf(this.value.longValue());
    }

    public void setDoubleValue(double value) {
        this.value = Double.valueOf(value);
        this.useDouble = true;
    }

    public void setLongValue(long value) {
        this.value = Double.valueOf((double) value);
        this.useDouble = false;
    }

    public boolean isUseDouble() {
        return this.useDouble;
    }

    public void setUseDouble(boolean useDouble) {
        this.useDouble = useDouble;
    }
}
