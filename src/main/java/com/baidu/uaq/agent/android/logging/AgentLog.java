/*
 * Logging interface with four levels, from debug to error.
 */
package com.baidu.uaq.agent.android.logging;

/**
 * The agent's log.
 */
public interface AgentLog {
    void debug(String message);

    void info(String message);

    void warning(String message);

    void error(String message);
}
