package com.baidu.uaq.agent.android.logging;

/**
 * The agent's log under the short member names its callers use: ae for debug, r for error.
 */
public interface a_2 extends AgentLog {
    void ae(String message);

    void info(String message);

    void warning(String message);

    void r(String message);
}
