package com.baidu.im.frame.inapp;

/**
 * Hears each change of the session status, with the old and the new value.
 */
public interface StatusListener {
	public void onStatusChanged(int oldStatus, int newStatus);
}
