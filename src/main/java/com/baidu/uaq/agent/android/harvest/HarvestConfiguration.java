/*
 * Holds one adjustable harvest setting, customLen.
 */
package com.baidu.uaq.agent.android.harvest;

/**
 * Settings of the harvest cycle.
 */
public class HarvestConfiguration {
    private static final int DEFAULT_CUSTOM_LEN = 100;

    /**
     * Starts at 100, and the setter accepts any value, including zero or a negative one.
     */
    private int customLen = DEFAULT_CUSTOM_LEN;

    public int getCustomLen() {
        return customLen;
    }

    public void setCustomLen(int customLen) {
        this.customLen = customLen;
    }
}
