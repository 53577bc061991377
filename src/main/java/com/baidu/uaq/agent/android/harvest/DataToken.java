/*
 * Holds an account id and an agent id, reports whether they are valid, unassigned or neither, and
 * serializes them as a two-element JSON array in the order account, agent.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * A pair of account id and agent id, serialized as a JSON array.
 */
public class DataToken extends HarvestableArray {
    private long accountId;
    private long agentId;
    /**
     * The -1 sentinels mark an unassigned token. A default-constructed or cleared token holds 0
     * instead, so it is neither unassigned nor valid.
     */
    private static final long INVALID_ACCOUNT_ID = -1L;
    private static final long INVALID_AGENT_ID = -1L;


    public DataToken() {
    }
    /**
     * The first argument is stored as the account id.
     */
    public DataToken(long deviceId, long agentId) {
        this.accountId = deviceId;
        this.agentId = agentId;
    }

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();

        array.add(new JsonPrimitive(accountId));
        array.add(new JsonPrimitive(agentId));

        return array;
    }

    public void clear() {
        accountId = 0;
        agentId = 0;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public boolean isValid() {
        // Both ids must be strictly positive; for example, (5, 0) is not valid because the agent
        // id is 0.
        return accountId > 0 && agentId > 0;
    }

    public boolean isUnassigned() {
        return accountId == INVALID_ACCOUNT_ID && agentId == INVALID_AGENT_ID;
    }

    public String toString() {
        return "DataToken{" +
                "accountId=" + accountId +
                ", agentId=" + agentId +
                '}';
    }
}
