/*
 * Holds a status, a last status and a value. setStatus also copies the new status into lastStatus,
 * so after that call both fields hold the same number.
 */
package com.baidu.im.frame.inapp;

public class StatusTracker {
	private int status;
	private long value;
	private int lastStatus;

	public int getStatus() {
		return status;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public void setStatus(int status) {
		this.status = status;
		setLastStatus(getStatus());
	}

	public void setLastStatus(int lastStatus) {
		this.lastStatus = lastStatus;
	}

}
