/*
 * Holds one compile-time constant flag, DEBUG, which is set to true.
 */
package com.baidu.uaq.agent.android;

public final class DebugFlags {

	// 以下状态为设置打印与否
    public static final boolean DEBUG = true; 
}
