package com.baidu.uaq.agent.android.api.common;

/**
 * One network transaction recorded by the agent.
 */
public class TransactionData {
}
