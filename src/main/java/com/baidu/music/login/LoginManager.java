/*
 * Wraps the user's OAuth session and the user-info requests. login hands the app key, secret and
 * scope from SDKEngine to OAuthHelper's implicit-grant flow, logout clears the stored token, and
 * validate reads its expiry under the same token name. The user and VIP lookups call validate
 * first and only send DataAcquirer requests when it returns zero or more. The listener variants
 * run those lookups as a Job on DataRequestThreadPool and report the result in onPostRun.
 */
package com.baidu.music.login;

import android.app.Activity;
import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.User;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.oauth.OAuthToken;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

public class LoginManager {

	private static String TAG = LoginManager.class.getSimpleName();

	private Context mContext;
	private static volatile LoginManager instance;

	private LoginManager(Context context) {
		mContext = context;
	}

	/**
	 * Double-checked locking on the volatile field; only the context from the first call is kept,
	 * and contexts passed later are ignored.
	 */
	public static LoginManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (LoginManager.class) {
			if (instance == null) {
				instance = new LoginManager(context);
			}
		}
		return instance;
	}

	public interface LoginInterface {
		public void onLoginSuccess();

		public void onLoginFailed();

		public void onCancel();

		public interface onGetUserListener {
			public void onGetUser(User user);

			public void onGetUserLevel(User user);
		}
	}

	/**
	 * Nothing in this method calls the listener; it goes straight to OAuthHelper together with the
	 * callback URI.
	 */
	public void login(Activity activtiy, String uriBack,
			final LoginInterface listener) {
		LogUtil.d(TAG, "login");
		OAuthHelper.requestImplicitGrantToken(activtiy, SDKEngine
				.getInstance().getAppkey(), SDKEngine.getInstance()
				.getSecretKey(), SDKEngine.getInstance().getScope(), uriBack,
				listener);
	}

	public void logout() {
		LogUtil.d(TAG, "logout");
		OAuthHelper.clearToken(mContext, "user_implicit_grant_token");
	}

	/**
	 * Blocks the calling thread and returns null when validate reports a negative value. Two
	 * requests run in sequence: the base-info result is handed to the logged-in-user request as
	 * its model, and that second result is returned. Both send an empty params map with a cache
	 * time of 0.
	 */
	public User getUser(Context context) {
		User dataModel = null;
		long expiredTime = validate();
		if (expiredTime >= 0) {
			dataModel = new User();
			HashMap<String, String> params = new HashMap<String, String>();
			dataModel = new User();
			DataAcquirer<User> dataAcquirer = new DataAcquirer<User>();
			User userBaseInfo = dataAcquirer
					.acquire(
							context,
							"https://openapi.baidu.com/rest/2.0/music/user/getUserBaseInfo?",
							params, dataModel, 0,
							3);

			dataAcquirer = new DataAcquirer<User>();
			User userInfo = dataAcquirer
					.acquire(
							context,
							"https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser?",
							params, userBaseInfo, 0,
							3);

			dataModel = userInfo;

		}
		return dataModel;
	}

	/**
	 * Same flow as getUser but with only the logged-in-user request, starting from a fresh User
	 * model.
	 */
	private User getThirdUser(Context context) {
		User dataModel = null;
		long expiredTime = validate();
		if (expiredTime >= 0) {
			dataModel = new User();
			HashMap<String, String> params = new HashMap<String, String>();
			dataModel = new User();
			DataAcquirer<User> dataAcquirer = new DataAcquirer<User>();
			User userInfo = dataAcquirer
					.acquire(
							context,
							"https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser?",
							params, dataModel, 0,
							3);

			dataModel = userInfo;

		}
		return dataModel;
	}
	
	/**
	 * Runs the blocking getUser on the pool and keeps its result in the Job field between run and
	 * onPostRun; with a null listener the result is dropped, and the User passed on may itself be
	 * null when the token check failed.
	 */
	public void getUser(final Context context,
			final LoginInterface.onGetUserListener listener) {
		DataRequestThreadPool.submit(new Job() {			
			User user;
			
			@Override
			protected void run() {
				user = getUser(context);
			}
			
			@Override
			protected void onPostRun() {
				if (listener!=null) {
					listener.onGetUser(user);
				}
			}
		});
	}

	/**
	 * Blocks; returns null when validate is negative, otherwise whatever the VIP info request
	 * returns, fetched with a cache time of 0.
	 */
	private User getUserVipLevelImp(Context context) {
		User dataModel = null;
		long expiredTime = validate();
		if (expiredTime >= 0) {
			dataModel = new User();
			HashMap<String, String> params = new HashMap<String, String>();
			dataModel = new User();
			DataAcquirer<User> dataAcquirer = new DataAcquirer<User>();
			dataModel = dataAcquirer
					.acquire(
							context,
							"https://openapi.baidu.com/rest/2.0/music/vip/uservipinfo?",
							params, dataModel, 0,
							3);
		}
		return dataModel;
	}

	public User getUserVipLevel(Context context) {
		return getUserVipLevelImp(context);
	}

	/**
	 * Submits a Job and returns at once; the VIP lookup result arrives through onGetUserLevel
	 * rather than onGetUser.
	 */
	public void getUserVipLevelSync(final Context context,
			final LoginInterface.onGetUserListener listener) {
		DataRequestThreadPool.submit(new Job() {			
			User user;
			
			@Override
			protected void run() {
				user = getUserVipLevel(context);
			}
			
			@Override
			protected void onPostRun() {
				if (listener!=null) {
					listener.onGetUserLevel(user);
				}
			}
		});
	}

	/**
	 * Returns null when no token is stored under the implicit-grant name.
	 */
	private String getClientId(Context context) {
		String clientId = null;
		OAuthToken token = OAuthHelper.getToken(context,
				"user_implicit_grant_token");
		if (token != null) {
			clientId = token.getClientId();
		}
		return clientId;
	}

	/**
	 * Every lookup in this class treats a negative result as no usable session; the token name
	 * must stay the same as the one logout and getClientId use.
	 */
	public long validate() {
		long expiredTime = OAuthHelper.validate(mContext,
				"user_implicit_grant_token");
		return expiredTime;
	}
	
    //绑定检查用户返回码
    public static final int CHECKUSER_CODE_OK = 0;
    public static final int CHECKUSER_CODE_ERROR = 8;
    /**
     * 已绑定其他百度账号
     */
    public static final int USER_NORMALIZE_HAS_BIND = 23200;
    /**
     * 未绑定百度账户
     */
    public static final int USER_NO_BIND_BAIDU = 23201;
    /**
     * 手机号格式错误
     */
    public static final int USER_WRONG_PHONE = 23202;
    /**
     * 手机号已被占用
     */
    public static final int USER_PHONE_USED = 23203;
    /**
     * 邮箱已被占用
     */
    public static final int USER_EMAIL_USED = 23204;
    /**
     * 邮箱格式错误
     */
    public static final int USER_WRONG_EMAIL = 23205;
    /**
     * 验证码输入错误
     */
    public static final int USER_NORMALIZE_WRONG_CAPTCHA = 23206;
    /**
     * 密码过于简单
     */
    public static final int USER_NORMALIZE_WEAK_PASSWORD = 23207;
	
	public interface UserBindListener{
		//校验用户信息
		public void onCheckUserInfo(int userInfo);
		//发送绑定验证码
		public void onSendBindCode(int sendBindCode);
		//绑定
		public void onBindCode(int bindCode);
	}

}
