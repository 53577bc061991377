/*
 * Checked exception type for tracing failures, adding nothing beyond Exception.
 */
package com.baidu.uaq.agent.android.tracing;

public class TracingException extends Exception {
}
