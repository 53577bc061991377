package com.baidu.im.frame.inapp;

/**
 * Read access to the stored session.
 */
public interface SessionAccessor {
	public boolean isLoggedIn();

	public String getAccountId();

	public String getSessionId();

	public String getToken();

	public long getUid();
}
