/*
 * Keeps the current session (session id, uid, account id, token, create time) in fields and writes
 * every change through to the manager's preference store. String getters fall back to preferences
 * when their field is null. getUid always rereads preferences, so the stored uid takes precedence
 * over the field.
 */
package com.baidu.im.frame.inapp;

import android.text.TextUtils;

import com.baidu.im.frame.utils.ConfigKey;

class SessionStore implements SessionAccessor {
	final InAppManager manager;
	private String sessionId;
	private long uid;
	private String accountId;
	private String token;
	private long createTime;

	SessionStore(InAppManager manager) {
		this.manager = manager;
		this.sessionId = null;
		// Long.MAX_VALUE marks no user and 0 marks a guest. The constructor does not touch
		// preferences, because the manager builds this store before connect supplies them.
		this.uid = Long.MAX_VALUE;
		this.accountId = null;
		this.token = null;
		this.createTime = System.currentTimeMillis();
	}

	@Override
    public boolean isLoggedIn() {
		String sessionId = getSessionId();
		long uid = getUid();
		// Example: session id "s1" with uid 42 is logged in; with uid 0 it counts as a guest
		// instead; an empty session id is neither.
		return !TextUtils.isEmpty(sessionId) && uid != 0
				&& uid != Long.MAX_VALUE;
	}

	public boolean isGuest() {
		String sessionId = getSessionId();
		long uid = getUid();
		return !TextUtils.isEmpty(sessionId) && uid == 0;
	}

	/**
	 * Restores the constructor's markers and writes each of them to preferences, stamping a fresh
	 * create time.
	 */
	public void clearSession() {
		setSessionId(null);
		setUid(Long.MAX_VALUE);
		setAccountId(null);
		setToken(null);
		setCreateTime(System.currentTimeMillis());
	}

	public void setUid(long uid) {
		this.uid = uid;
		this.manager.preferences.saveLong(ConfigKey.uid, uid);
	}

	public void saveSession(String sessionId, String accountId, String token,
			long uid) {
		setSessionId(sessionId);
		setUid(uid);
		setAccountId(accountId);
		setToken(token);
		setCreateTime(System.currentTimeMillis());
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
		this.manager.preferences.saveLong(ConfigKey.createTime, createTime);
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		this.manager.preferences.saveString(ConfigKey.sessionId, sessionId);
	}

	@Override
	public String getAccountId() {
		if (accountId == null) {
			accountId = this.manager.preferences.getString(ConfigKey.accountId);
		}
		return accountId;
	}

	@Override
	public String getSessionId() {
		if (sessionId == null) {
			sessionId = this.manager.preferences.getString(ConfigKey.sessionId);
		}

		return sessionId;
	}

	@Override
	public String getToken() {
		if (token == null) {
			token = this.manager.preferences.getString(ConfigKey.token);
		}

		return token;
	}

	@Override
	public long getUid() {

		uid = this.manager.preferences.getLong(ConfigKey.uid);
		return uid;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
		this.manager.preferences.saveString(ConfigKey.accountId, accountId);
	}

	public void setToken(String token) {
		this.token = token;
		this.manager.preferences.saveString(ConfigKey.token, token);
	}
}
