/*
 * Holds the fields of one OAuth token, read from a token response, a redirect or a
 * SharedPreferences file. The setters are protected, so only code in this package or a subclass
 * can fill it. toString prints the token fields but leaves out the client id and secret.
 */
package com.baidu.music.oauth;

public class OAuthToken {
	private String mClientId;
	private String mClientSecret;
	/**
	 * Lifetime in seconds as given by expires_in, not an absolute expiry time;
	 * OAuthHelper.validate adds it to the stored save time.
	 */
	private long mExpiresTime;
	private String mRefreshToken;
	private String mAccessToken;
	private String mSessionSecret;
	private String mSessionKey;
	private String mScope;
	
	public OAuthToken() {

	}

	public String getClientId() {
		return mClientId;
	}

	protected void setClientId(String clientId) {
		mClientId = clientId;
	}

	public String getClientSecret() {
		return mClientSecret;
	}

	protected void setClientSecret(String clientSecret) {
		mClientSecret = clientSecret;
	}
	
	public long getExpiresTime() {
		return mExpiresTime;
	}

	protected void setExpiresTime(long expiresTime) {
		mExpiresTime = expiresTime;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	protected void setRefreshToken(String refreshToken) {
		mRefreshToken = refreshToken;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	protected void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public String getSessionSecret() {
		return mSessionSecret;
	}

	protected void setSessionSecret(String sessionSecret) {
		mSessionSecret = sessionSecret;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	protected void setSessionKey(String sessionKey) {
		mSessionKey = sessionKey;
	}

	public String getScope() {
		return mScope;
	}

	protected void setScope(String scope) {
		mScope = scope;
	}

	@Override
	public String toString() {
		String result = "expired_Time: " + mExpiresTime
			+ "\n" + "access_token: " + mAccessToken
			+ "\n" + "refresh_token: " + mRefreshToken
			+ "\n" + "session_secret: " + mSessionSecret
			+ "\n" + "session_key: " + mSessionKey
			+ "\n" + "scope: " + mScope;
		return result;	
	}
}
