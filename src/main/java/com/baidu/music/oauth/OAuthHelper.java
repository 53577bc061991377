/*
 * Obtains OAuth 2.0 tokens from a remote token endpoint and keeps them in SharedPreferences files,
 * one file per authority. The client-credentials path builds a GET URL and runs it through
 * executeOAuthRequest. parseToken turns the JSON body into an OAuthToken, which is stored under
 * PUBLIC_AUTHORITY. The implicit-grant path shows a WebviewDialog, parses the redirect URI into a
 * token and stores it under USER_AUTHORITY. Every save stamps a save time next to the lifetime in
 * seconds; validate combines the two, and getToken reads the stored fields back. REDIRECT_URI is
 * shared mutable state, read both when the dialog URL is built and when redirects arrive.
 */
package com.baidu.music.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.i.g;
import com.baidu.music.Config;
import com.baidu.music.interfaces.OAuthInterface;
import com.baidu.music.login.LoginManager;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.BaseObject;
import com.baidu.music.model.OAuthException;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.Util;
import com.baidu.music.util.WebviewDialog;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthHelper {
	/**
	 * Both authority names double as SharedPreferences file names, so renaming one leaves tokens
	 * already stored under the old name unread.
	 */
	public static final String PUBLIC_AUTHORITY = "public_client_credentials_token";
	public static final String USER_AUTHORITY = "user_implicit_grant_token";
	private static final String OAUTH_URL = "https://openapi.baidu.com/oauth/2.0/token?";
	private static final String OAUTH_CC_URL = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials";
	private static final String OAUTH_IG_URL = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=token";
	/**
	 * requestImplicitGrantToken overwrites this field, and the dialog listener reads its current
	 * value on each page load, not the value it had when the dialog was created.
	 */
	public static String REDIRECT_URI = "bdconnect://success";
	private final static String OAUTH_RT_URL = "https://openapi.baidu.com/oauth/2.0/token?grant_type=refresh_token";
	/**
	 * validate returns this when no save time or lifetime is stored.
	 */
	public static final int INVALID_TOKEN = -1;
	private static final String TAG = "OAuthHelper";
	private static final String CLIENT_ID = "client_id";
	private static final String CLIENT_SECRET = "client_secret";
	private static final String SESSION_KEY = "session_key";
	private static final String SESSION_SECRET = "session_secret";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String SCOPE = "scope";
	/**
	 * SAVE_TIME holds seconds since the epoch at save time. EXPIRE_TIME holds the token lifetime
	 * in seconds as received, which is relative and not an absolute deadline.
	 */
	private static final String SAVE_TIME = "save_time";
	private static final String EXPIRE_TIME = "expire_time";
	private static final String CLIENT_BASE_INFO = "client_base_info";

	/**
	 * Computes the seconds of validity left as save time plus lifetime minus now. For example, a
	 * token saved at 1000 with lifetime 3600 and checked at 1600 gives 3000. A result of zero or
	 * below means the lifetime has passed.
	 */
	public static long validate(Context context, String authority) {
		SharedPreferences settings = context.getSharedPreferences(authority, Context.MODE_PRIVATE);
		long savedTime = settings.getLong(SAVE_TIME, -1);
		long expireTime = settings.getLong(EXPIRE_TIME, -1);
		if (savedTime != -1 && expireTime != -1) {
			return savedTime + expireTime - System.currentTimeMillis() / 1000;
		}
		return INVALID_TOKEN;
	}

	/**
	 * Performs the HTTP request on the calling thread; the listener overload below runs it on
	 * DataRequestThreadPool instead.
	 */
	public static void requestClientCredentialsToken(Context context,
			String clientId, String clientSecret, String scope)
			throws OAuthException {
		LogUtil.d(TAG,"requestClientCredentialsToken appkey : " + clientId);
		String result = null;
		try {
			result = getOAuthCcResult(clientId, clientSecret, scope);
		} catch (SSLPeerUnverifiedException e) {
			// This is the only exception from the request that reaches here; other network
			// failures arrive as a missing result.
			throw new OAuthException(17,e.getMessage());
		}
		// An empty or failed response leaves the stored public token as it was and is thrown as a
		// network error.
		if (g.a(result)){
			LogUtil.d(TAG,"getClientCredentialsToken json is empty.");
			throw new OAuthException(BaseObject.ERROR_NETWORK, "getClientCredentialsToken json is empty.");
		}else {
			// For an error body, parseToken throws OAuthException, which propagates to the caller.
			// A null token from unreadable JSON is silently not saved.
			OAuthToken token = parseToken(result);
			if (token != null) {
				token.setClientId(clientId);
				token.setClientSecret(clientSecret);
				saveToken(context, PUBLIC_AUTHORITY, token);
			}
		}
	}

	public static void requestImplicitGrantToken(Activity ac,
			String clientId, String clientSecret, String scope,
			String redirectUri,
			final LoginManager.LoginInterface loginListener) {
		LogUtil.d(TAG,"getClientCredentialsToken appkey : " + clientId);
		// This must be assigned before getOAuthIGResult runs, because that method builds both the
		// authorize URL and the redirect match from this static field.
		REDIRECT_URI = redirectUri;
		getOAuthIGResult(ac, clientId, clientSecret, scope,loginListener);
	}
	/**
	 * Returns null for any authority other than the two constants, and authority must be non-null
	 * because equals is called on it. When nothing is stored, a token is still built with empty
	 * strings and lifetime 0, so callers should check validate rather than test for null.
	 */
	public static OAuthToken getToken(Context context,String authority){
		OAuthToken token = null;
		if(authority.equals(USER_AUTHORITY)){
			token = retrieveToken(context, USER_AUTHORITY);
		}else if(authority.equals(PUBLIC_AUTHORITY)){
			token = retrieveToken(context, PUBLIC_AUTHORITY);
		}
		return token;
	}

	/**
	 * Runs the blocking overload on DataRequestThreadPool and reports the resulting status to the
	 * listener from onPostRun. A null listener just drops the result.
	 */
	public static void requestClientCredentialsToken(final Context context,
			final String clientId, final String clientSecret,
			final String scope,
			final OAuthInterface.onAuthorizeFinishListener listener) {
		DataRequestThreadPool.submit(new Job() {
			// Stays 0 unless an OAuthException is thrown; a reply that parses to no token still
			// reports 0 though nothing was saved.
			private int status = 0;

			@Override
			public void run() {
				try {
					requestClientCredentialsToken(context, clientId, clientSecret,
							scope);
				} catch (OAuthException e) {
					status = e.getErrorCode();
				}

			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onAuthorizeFinish(status);
				}
			}

		});
	}

	/**
	 * Returns null without making a request when g.a is true for either credential. The
	 * credentials are appended unencoded, while scope is URL-encoded with Config.ENCODING; if that
	 * encoding is unsupported, the URL ends with an empty scope parameter.
	 */
	private static String getOAuthCcResult(String clientId,
			String clientSecret, String scope) throws SSLPeerUnverifiedException {
		String result = null;
		if (g.a(clientId) || g.a(clientSecret)){
			return result;
		}
		StringBuilder url = new StringBuilder(OAUTH_CC_URL);
		url.append("&client_id=").append(clientId);
		url.append("&client_secret=").append(clientSecret);
		if (!g.a(scope)){
			url.append("&scope=");
			try {
				url.append(URLEncoder.encode(scope, Config.ENCODING));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		result = executeOAuthRequest(url.toString());
		return result;
	}
	

	/**
	 * Builds the authorize URL and shows a WebviewDialog whose RedirectListener turns the redirect
	 * into a stored user token. The scope argument only decides whether a scope parameter is sent;
	 * the value sent is the fixed string below.
	 */
	private static void getOAuthIGResult(final Activity ac,
			final String clientId, final String clientSecret, String scope,
			final LoginManager.LoginInterface loginListener) {
		StringBuilder url = new StringBuilder(OAUTH_IG_URL);
		url.append("&client_id=").append(clientId);
		url.append("&redirect_uri=").append(REDIRECT_URI);
		url.append("&display=").append("mobile");
		if (!g.a(scope)) {
			url.append("&scope=");
			url.append("music_userdata_basic");
		}
		url.append("&confirm_login=").append("1");
		WebviewDialog dialog = new WebviewDialog(ac, url.toString(),
				REDIRECT_URI, new WebviewDialog.RedirectListener() {

					@Override
					public void onLoad(String uri) {
						LogUtil.d(TAG, "redirectUri = " + uri);
						// A redirect with any other prefix counts as a failure. A matching
						// redirect whose query parses to nothing returns without calling the
						// listener at all.
						if (uri.startsWith(REDIRECT_URI)) {
							Bundle values = Util.parseUrl(uri);
							if (values == null || values.isEmpty())
								return;
							String error = values.getString("error");
							String error_description = values
									.getString("error_description");
							if (error != null || error_description != null) {
								loginListener.onLoginFailed();
								return;
							}

							// The client id and secret are attached before saving so the stored
							// user token carries them. clearToken commits the removal first, then
							// saveToken commits the new values separately.
							OAuthToken token = parseToken(values);
							token.setClientId(clientId);
							token.setClientSecret(clientSecret);
							clearToken(ac,USER_AUTHORITY);
							saveToken(ac, USER_AUTHORITY, token);
							loginListener.onLoginSuccess();
						} else {
							LogUtil.d(TAG, " authorize failed");
							loginListener.onLoginFailed();
						}
					}

					@Override
					public void onCancel() {
						loginListener.onCancel();
					}

				});
		dialog.show();
	}

	/**
	 * Parses an already received redirect URI into a user token. Unlike the dialog path, it sets
	 * no client id or secret on the token before saving.
	 */
	public static void saveToken(Context context,String uri) {
		Bundle values = Util.parseUrl(uri);
		if (values == null || values.isEmpty())
			return;
		OAuthToken token = parseToken(values);
		clearToken(context,USER_AUTHORITY);
		saveToken(context, USER_AUTHORITY, token);
	}
	
	/**
	 * Clearing first matters here because the session key and secret are not written. Without it,
	 * values left by an earlier token would be read back by retrieveToken.
	 */
	public static void saveToken(Context context,String clientId,String clientSecret,String accessToken,String refreshToken,String scope,long expireTime) {
		clearToken(context,USER_AUTHORITY);
		SharedPreferences customPrefs = context.getSharedPreferences(USER_AUTHORITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = customPrefs.edit();
		prefsPrivateEditor.putString(CLIENT_ID, clientId);
		prefsPrivateEditor.putString(CLIENT_SECRET, clientSecret);
		prefsPrivateEditor.putString(SCOPE, scope);
		prefsPrivateEditor.putString(ACCESS_TOKEN, accessToken);
		prefsPrivateEditor.putString(REFRESH_TOKEN, refreshToken);
		prefsPrivateEditor.putLong(SAVE_TIME, System.currentTimeMillis() / 1000);
		prefsPrivateEditor.putLong(EXPIRE_TIME, expireTime);
		prefsPrivateEditor.commit();
	}

	/**
	 * Always stores under USER_AUTHORITY, replacing what was there; a null token leaves the stored
	 * one untouched.
	 */
	public static void saveToken(Context context, OAuthToken token) {
		if(token == null)
			return;
		clearToken(context,USER_AUTHORITY);
		saveToken(context,USER_AUTHORITY,token);
	}
	
	
	/**
	 * Overwrites every token key in the authority's file without clearing it first; mode 0 is
	 * Context.MODE_PRIVATE. SAVE_TIME is stamped with the current time, so validate counts the
	 * lifetime from this call, not from when the server issued the token.
	 */
	static void saveToken(Context context, String authority, OAuthToken token) {
		if(token == null)
			return;
		SharedPreferences customPrefs = context.getSharedPreferences(
				authority, 0);
		SharedPreferences.Editor prefsPrivateEditor = customPrefs.edit();
		prefsPrivateEditor.putString(CLIENT_ID, token.getClientId());
		prefsPrivateEditor.putString(CLIENT_SECRET, token.getClientSecret());
		prefsPrivateEditor.putString(SCOPE,token.getScope());
		prefsPrivateEditor.putString(ACCESS_TOKEN, token.getAccessToken());
		prefsPrivateEditor.putString(REFRESH_TOKEN, token.getRefreshToken());
		prefsPrivateEditor.putString(SESSION_KEY, token.getSessionKey());
		prefsPrivateEditor.putString(SESSION_SECRET, token.getSessionSecret());
		prefsPrivateEditor.putLong(SAVE_TIME,
				System.currentTimeMillis() / 1000);
		prefsPrivateEditor.putLong(EXPIRE_TIME, token.getExpiresTime());
		prefsPrivateEditor.commit();
	}
	
	
	/**
	 * Keeps the client id, secret and scope in a preference file of their own, apart from both
	 * token files, so clearToken never touches them.
	 */
	public static void saveClientBaseinfo(Context context,
			String clientId, String clientSecret,String scope) {
		SharedPreferences customPrefs = context.getSharedPreferences(CLIENT_BASE_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = customPrefs.edit();
		prefsPrivateEditor.putString(CLIENT_ID, clientId);
		prefsPrivateEditor.putString(CLIENT_SECRET, clientSecret);
		prefsPrivateEditor.putString(SCOPE, scope);
		prefsPrivateEditor.commit();
	}
	
	/**
	 * Missing strings come back empty and a missing lifetime comes back as 0. SAVE_TIME is not
	 * read, so the returned token alone cannot tell how much lifetime remains.
	 */
	private static OAuthToken retrieveToken(Context context, String authority) {
		OAuthToken token = new OAuthToken();
		SharedPreferences prefs = context.getSharedPreferences(authority, Context.MODE_PRIVATE);
		String accessToken = prefs.getString(ACCESS_TOKEN, "");
		token.setAccessToken(accessToken);
		String clientId = prefs.getString(CLIENT_ID, "");
		token.setClientId(clientId);
		String clientSecret = prefs.getString(CLIENT_SECRET, "");
		token.setClientSecret(clientSecret);
		String refreshToken = prefs.getString(REFRESH_TOKEN, "");
		token.setRefreshToken(refreshToken);
		String scope = prefs.getString(SCOPE, "");
		token.setScope(scope);
		String sessionKey = prefs.getString(SESSION_KEY, "");
		token.setSessionKey(sessionKey);
		String sessionSecret = prefs.getString(SESSION_SECRET, "");
		token.setSessionSecret(sessionSecret);
		long expireTime = prefs.getLong(EXPIRE_TIME,0);
		token.setExpiresTime(expireTime);
		return token;
	}
	
	public static void clearToken(Context context, String authority) {
		SharedPreferences prefs = context.getSharedPreferences(authority, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.remove(CLIENT_ID);
		prefsPrivateEditor.remove(CLIENT_SECRET);
		prefsPrivateEditor.remove(SCOPE);
		prefsPrivateEditor.remove(ACCESS_TOKEN);
		prefsPrivateEditor.remove(REFRESH_TOKEN);
		prefsPrivateEditor.remove(SESSION_KEY);
		prefsPrivateEditor.remove(SESSION_SECRET);
		prefsPrivateEditor.remove(SAVE_TIME);
		prefsPrivateEditor.remove(EXPIRE_TIME);
		prefsPrivateEditor.commit();
	}

	/**
	 * A body with an "error" member is thrown as OAuthException carrying the error and its
	 * description. If that body lacks error_description, JSONException is raised instead, caught,
	 * and the method returns null. Any absent field or a non-numeric expires_in also yields null.
	 * getString converts a numeric expires_in to text, so both 3600 and "3600" parse.
	 */
	private static OAuthToken parseToken(String json) throws OAuthException {
		OAuthToken token = null;
		if (!g.a(json)){
			OAuthToken parsed = new OAuthToken();
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("error")){
					String error = obj.getString("error");
					String errorDetail = obj.getString("error_description");
					throw new OAuthException(error, errorDetail);
				}
				parsed.setExpiresTime(Long.parseLong(obj
						.getString("expires_in")));
				parsed.setAccessToken(obj.getString("access_token"));
				parsed.setRefreshToken(obj.getString("refresh_token"));
				parsed.setSessionSecret(obj.getString("session_secret"));
				parsed.setSessionKey(obj.getString("session_key"));
				parsed.setScope(obj.getString("scope"));
				// only hand out a token once every field was read
				token = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return token;
	}

	/**
	 * expires_in must be present and numeric, otherwise Long.parseLong throws
	 * NumberFormatException out of this method. Other missing keys just leave their fields null.
	 */
	private static OAuthToken parseToken(Bundle bundle) {
		if (bundle == null){
			return null;
		}
		OAuthToken token = new OAuthToken();
		token.setExpiresTime(Long.parseLong(bundle.getString("expires_in")));
		token.setAccessToken(bundle.getString("access_token"));
		token.setRefreshToken(bundle.getString("refresh_token"));
		token.setSessionSecret(bundle.getString("session_secret"));
		token.setSessionKey(bundle.getString("session_key"));
		token.setScope(bundle.getString("scope"));
		return token;
	}

	/**
	 * Builds a refresh-token grant request the same way getOAuthCcResult does. It returns null
	 * without making a request when g.a is true for the refresh token or either credential.
	 */
	private static String getOAuthRtResult(String refresh_token,
			String clientId, String clientSecret, String scope) throws SSLPeerUnverifiedException {
		String result = null;
		if (g.a(refresh_token) || g.a(clientId) || g.a(clientSecret)){
			return result;
		}
		StringBuilder url = new StringBuilder(OAUTH_RT_URL);
		url.append("&refresh_token=").append(refresh_token);
		url.append("&client_id=").append(clientId);
		url.append("&client_secret=").append(clientSecret);
		if (!g.a(scope)){
			url.append("&scope=");
			try {
				url.append(URLEncoder.encode(scope, Config.ENCODING));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		result = executeOAuthRequest(url.toString());
		return result;
	}

	/**
	 * Returns the body only for status 200 or 400, because an OAuth error reply arrives as 400
	 * with a JSON error body, which parseToken turns into an OAuthException. Any other status or
	 * an I/O failure gives null.
	 */
	private static String executeOAuthRequest(String url) throws SSLPeerUnverifiedException {
		String result = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpGet get = new HttpGet(com.baidu.image.protocol.EServerApi.replaceUrl(url));
		try {
			// the query carries client secret and tokens, so only the path is logged
			LogUtil.d("ExecuteOAuthRequest", "ExecuteOAuthRequest url : " + get.getURI().getPath());
			HttpResponse response = HttpInstrumentation.execute((HttpClient) httpclient, get);
			int status = response.getStatusLine().getStatusCode();
			LogUtil.d("ExecuteOAuthRequest", "response.getStatusLine().getStatusCode() : " + status);
			if (status == 200 || status == 400) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			LogUtil.d(TAG, "NumberFormatException : " + e.getMessage().toString());
		}catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each request creates a new client, and its connection manager is shut down here on
			// every path, so no connection outlives the call.
			httpclient.getConnectionManager().shutdown();
		}
		if (result != null){
			LogUtil.d(TAG, "response length : " + result.length());
		}
		return result;
	}
}
