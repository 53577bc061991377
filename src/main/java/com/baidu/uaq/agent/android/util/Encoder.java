package com.baidu.uaq.agent.android.util;

/**
 * Encodes the data the agent sends.
 */
public interface Encoder {
}
