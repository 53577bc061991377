/*
 * Holds a count set at construction and a float ratio that starts at 0.
 */
package com.baidu.image.data;

public class RatioCounter {
    public RatioCounter(int count) {
        this.count = count;
    }

    public float ratio;
    public int count;
}
