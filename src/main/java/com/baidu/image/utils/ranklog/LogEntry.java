/*
 * Pairs a generic payload with an int action code, which the sender checks against its queue key.
 */
package com.baidu.image.utils.ranklog;

/**
 * 具体log对象
 */
public class LogEntry<T> {
	private T payload;
	private int action;

	public void setPayload(T payload) {
		this.payload = payload;
	}

	public void setAction(int action) {
		this.action = action;
	}
	
	public int getAction() {
		return this.action;
	}
	public T getPayload() {
		return this.payload;
	}
}
