/*
 * Checked exception for agent failures that carries only a message.
 */
package com.baidu.uaq.agent.android;

public class AgentException extends Exception {
	private static final long serialVersionUID = 1547374755L;

	public AgentException(String message) {
		super(message);
	}

}
