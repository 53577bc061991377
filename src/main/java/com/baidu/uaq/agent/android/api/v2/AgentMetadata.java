/*
 * Reports whether something is enabled, plus its timestamp and name.
 */
package com.baidu.uaq.agent.android.api.v2;

public interface AgentMetadata {
    public boolean isEnabled();

    public long getTimestamp();

    public String getName();
}
