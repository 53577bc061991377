/*
 * Holds the figures of one metric in plain fields with getters and setters; no arithmetic is done
 * here, so callers such as StatsEngine update count and total themselves.
 */
package com.baidu.uaq.agent.android.metric;

/**
 * A named measurement: how many times it happened and how long it took in total, with its
 * exclusive time, min, max and sum of squares.
 */
public class Metric {
    private String name;
    private String scope;
    private long count;
    private double total;
    private double exclusive;
    /**
     * Boxed so that null can mean no minimum or maximum has been set yet.
     */
    private Double min;
    private Double max;
    private double sumOfSquares;

    /**
     * Copies only name, scope, count and total; exclusive and sum of squares start at 0, and min
     * and max at null.
     */
    public Metric(Metric metric) {
        this(metric.name, metric.scope);
        this.count = metric.count;
        this.total = metric.total;
    }

    public Metric(String name) {
        this(name, null);
    }

    public Metric(String name, String scope) {
        this.name = name;
        this.scope = scope;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setExclusive(double exclusive) {
        this.exclusive = exclusive;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public void setSumOfSquares(double sumOfSquares) {
        this.sumOfSquares = sumOfSquares;
    }
}
