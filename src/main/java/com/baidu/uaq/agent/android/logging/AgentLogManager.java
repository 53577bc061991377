package com.baidu.uaq.agent.android.logging;

public class AgentLogManager {

    public static AgentLog getAgentLog() {
        return b.dJ();
    }
}
