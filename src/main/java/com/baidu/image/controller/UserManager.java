/*
 * Keeps the signed-in user's profile in shared preferences under "user.*" keys and treats a
 * non-empty stored "user.uid" as being logged in. saveUser writes the profile, logs in to chat and
 * switches the per-user database; logout signs out of SAPI, removes those keys and switches the
 * database back to the device-id name. getUserModel rebuilds a UserInfoProtocol from the
 * preferences on each call, using the device id as uid when none is stored, and getCurrentUid
 * caches that uid in memory. fetchUserInfo asks the SAPI account service for remote user info
 * through UserCallbackWrapper.
 */
package com.baidu.image.controller;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.UserModel;
import com.baidu.image.presenter.UserInfoPresenter;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.callback.GetUserInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户管理类
 * 
 */
public class UserManager {
	/**
	 * Latch for a one-time prompt: markPromptShown sets it and resetPromptFlag clears it.
	 */
	private boolean promptShown = false;
	private SharedPresManager prefs = BaiduImageApplication.getInstance().getSharedPresManager();
	/**
	 * Cached current uid; null or empty means getCurrentUid will derive it again from preferences
	 * or the device id.
	 */
	private String uid;
	/**
	 * Held only in memory: the server's name-conflict flag. Being logged in is the stored uid.
	 */
	private int loginState = 0;
	private List<String> extraKeys;
	private UserInfoPresenter userPresenter;

	// 是否是vip用户
	public boolean isVipUser() {
		// Only the exact string "1" counts; a missing key or any other userType value means not
		// VIP.
		if ("1".equals(prefs.getString("user.userType")))
			return true;
		else
			return false;
	}

	// 刷新用户presenter
	public void refreshPresenter() {

		// The presenter is created once, keyed on the device id, and then reused; every call
		// triggers a fresh load.
		if (userPresenter == null)
			userPresenter = new UserInfoPresenter(DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()), 0);
		userPresenter.load();
	}

	public interface UserStateListener {
		public void onLoggedIn();

		public void onLoggedOut();
	}

	public void logout() {
		SapiAccountManager.getInstance().logout();
		// These are the same keys saveUserPrefs writes, so after removal isLoggedIn returns false
		// and getUserModel falls back to defaults.
		List<String> list = new ArrayList<String>();
		list.add("user.uid");
		list.add("user.portrait");
		list.add("user.sex");
		list.add("user.summary");
		list.add("user.status");
		list.add("user.name");
		list.add("user.tags");
		list.add("user.typeName");
		list.add("user.mobile");
		list.add("user.typeId");
		list.add("user.userType");
		list.add("user.longVideo");
		list.add("user.urlUpload");
		list.add("user.age");
		list.add("user.emotion");
		list.add("user.location");
		prefs.removeKeys(list);
		clearLocalPrefs();
		// uid is cleared before switchUser so that getCurrentUid derives it again; with "user.uid"
		// already removed it resolves to the device id, and the database switches to that
		// device-id name.
		this.uid = null;
		BaiduImageApplication.getInstance().getDbManager().switchUser(getCurrentUid());
		BaiduImageApplication.getInstance().getSharedPresManager().removeKey("login.skip");
		BaiduImageApplication.getInstance().getChatManager().logout();
		this.uid = null;
	}

	public void resetPromptFlag() {
		promptShown = false;
	}

	/**
	 * Returns whether the prompt had already been shown, then marks it shown: the first call after
	 * creation or after resetPromptFlag returns false, and every later call returns true.
	 */
	public boolean markPromptShown() {
		if (!promptShown) {
			promptShown = true;
			return false;
		}
		return true;
	}

	/**
	 * Clears the push binding ids and the unread notice count, reading the application's
	 * SharedPresManager afresh rather than using the prefs field.
	 */
	private void clearLocalPrefs() {
		SharedPresManager prefs = BaiduImageApplication.getInstance().getSharedPresManager();
		prefs.setPushUid("");
		prefs.setPushChannelId("");
		prefs.setUnreadNoticeNum(0);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param model
	 */
	public void saveUser(UserModel model) {
		// uid is set first because the chat login and getCurrentUid, which the database switch
		// uses, both read it.
		uid = model.userInfo.getUid();
		saveUserPrefs(model);
		BaiduImageApplication.getInstance().getChatManager().login(uid, model.userInfo.getHiToken());
		BaiduImageApplication.getInstance().getDbManager().switchUser(getCurrentUid());
	}

	/**
	 * Writes the full profile in one saveAll call. Numeric fields are stored as decimal strings,
	 * and location is stored as JSON or as an empty string when absent, matching how getUserModel
	 * parses them back.
	 */
	private void saveUserPrefs(UserModel model) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("user.uid", model.userInfo.getUid());
		params.put("user.portrait", model.userInfo.getPortrait());
		params.put("user.sex", String.valueOf(model.userInfo.getSex()));
		params.put("user.status", String.valueOf(model.userInfo.getStatus()));
		params.put("user.summary", model.userInfo.getSummary());
		params.put("user.name", model.userInfo.getUserName());
		params.put("user.typeName", model.userInfo.getTypeName());
		params.put("user.mobile", model.userInfo.getMobile());
		params.put("user.typeId", String.valueOf(model.userInfo.getTypeId()));
		params.put("user.userType", String.valueOf(model.userInfo.getUserType()));
		params.put("user.tags", model.userInfo.getTags());
		params.put("user.age", model.userInfo.getBirthday());
		params.put("user.emotion", "" + model.userInfo.getEmotion());
		params.put("user.location",
				(model.userInfo.getLocation() != null) ? GsonUtil.toJson(model.userInfo.getLocation()) : "");
		params.put("user.longVideo", String.valueOf(model.userInfo.getLongVideo()));
		params.put("user.urlUpload", String.valueOf(model.userInfo.getUrlUpload()));
		prefs.saveAll(params);
	}

	/**
	 * Updates only the profile fields other users see; uid, status, type, mobile and upload flags
	 * keep their stored values.
	 */
	public void savePublicInfo(UserModel model) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("user.portrait", model.userInfo.getPortrait());
		params.put("user.sex", String.valueOf(model.userInfo.getSex()));
		params.put("user.summary", model.userInfo.getSummary());
		params.put("user.name", model.userInfo.getUserName());
		params.put("user.tags", model.userInfo.getTags());
		params.put("user.age", model.userInfo.getBirthday());
		params.put("user.emotion", "" + model.userInfo.getEmotion());
		params.put("user.location",
				(model.userInfo.getLocation() != null) ? GsonUtil.toJson(model.userInfo.getLocation()) : "");
		prefs.saveAll(params);
	}

	public UserInfoProtocol getUserInfoProtocol() {
		UserInfoProtocol userInfo;
		UserModel model = getUserModel();
		if (model != null) {
			userInfo = model.userInfo;
		} else {
			userInfo = new UserInfoProtocol();
			userInfo.setUid(DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()));
		}

		return userInfo;
	}

	public String getCurrentUid() {

		// Resolved once and then cached: a logged-in user gets the stored uid, otherwise the
		// device id is used.
		if (TextUtils.isEmpty(uid)) {
			UserInfoProtocol dto = getUserInfoProtocol();
			if (dto != null) {
				uid = dto.getUid();
			} else {
				uid = DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance().getApplicationContext());
			}
		}
		return uid;
	}

	public void setUserStatus(int status) {
		prefs.saveString("user.status", String.valueOf(status));
	}

	public void setMobile(String mobile) {
		prefs.saveString("user.mobile", mobile);
	}

	/**
	 * 获取用户是否已登录
	 * 
	 * @返回用户的登录状态
	 */
	public boolean isLoggedIn() {
		// Login is judged solely by a non-empty stored uid, not by loginState or the SAPI session.
		return !TextUtils.isEmpty(prefs.getString("user.uid"));
	}

	/**
	 * 设置登录状态
	 * 
	 * @param loginState
	 *            1：用户已登录
	 */
	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public void setExtraKeys(List<String> list) {
		this.extraKeys = list;
	}

	public List<String> getExtraKeys() {
		return extraKeys;
	}

	/**
	 * 检查用户是否被禁
	 * 
	 * @返回是否被禁
	 */
	public boolean isForbidden() {
		return checkForbidden(true);
	}

	// 检查用户是否被禁，是否弹出禁用提示
	public boolean checkForbidden(boolean showToast) {

		boolean forbidden = false;
		String tempStatus = prefs.getString("user.status");
		try {
			int status = Integer.valueOf(tempStatus);
			Context context = BaiduImageApplication.getInstance();
			// Status 2 or 3 means forbidden; any other number, such as 0 or 1, is allowed.
			if (status == 2 || status == 3) {
				if (showToast) {
					String str = context.getString(R.string.str_user_forbidden);
					UiUtils.showToast(context, str);
				}
				forbidden = true;
			}
		} catch (Exception e) {

			// A missing or non-numeric status makes Integer.valueOf throw. It is then reset to "0"
			// so later checks parse, and the user is treated as not forbidden.
			prefs.saveString("user.status", String.valueOf(0));

		}

		return forbidden;

	}

	/**
	 * 获取用户信息
	 * 
	 * @返回用户的UserModel
	 */
	public UserModel getUserModel() {

		// A new model is built on every call, so edits to the returned object are not stored
		// unless written back through saveUser or savePublicInfo.
		UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
		UserModel model = new UserModel(userInfoProtocol);

		String getUid = prefs.getString("user.uid");

		// Logged-out users get the device id as uid, matching getCurrentUid.
		if (TextUtils.isEmpty(getUid)) {
			getUid = DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance().getApplicationContext());
		}

		model.userInfo.setUid(getUid);
		model.userInfo.setUserName(prefs.getString("user.name"));
		model.userInfo.setPortrait(prefs.getString("user.portrait"));
		model.userInfo.setTypeName(prefs.getString("user.typeName"));
		model.userInfo.setMobile(prefs.getString("user.mobile"));

		String tags = prefs.getString("user.tags");
		model.userInfo.setTags(tags);

		String birtyday = prefs.getString("user.age");
		model.userInfo.setBirthday(birtyday);

		String emotion = prefs.getString("user.emotion");
		// Emotion is set only when a value is stored; an unparseable value is logged and the model
		// keeps its default.
		if (!TextUtils.isEmpty(emotion)) {
			try {
				model.userInfo.setEmotion(Integer.valueOf(emotion));
			} catch (Exception e) {
				Logger.errorToFile("UserManager", "Error type emotion: " + emotion);
			}
		}

		String location = prefs.getString("user.location");
		// Location is stored as JSON by saveUserPrefs, or as an empty string when absent, in which
		// case it is left unset here.
		if (!TextUtils.isEmpty(location)) {
			model.userInfo.setLocation(GsonUtil.fromJson(location, LocationProtocol.class));
		}

		String sex = prefs.getString("user.sex");
		model.userInfo.setSex(sex);

		String type = prefs.getString("user.typeId");
		// Parse failures for typeId, userType and status below are repaired: the model gets 0, and
		// the stored value is overwritten with "0" so the next read succeeds.
		try {
			model.userInfo.setTypeId(Integer.valueOf(type));
		} catch (Exception e) {
			Logger.errorToFile("UserManager", "Error type id: " + type);
			model.userInfo.setTypeId(0);
			prefs.saveString("user.typeId", String.valueOf(0));
		}

		String userType = prefs.getString("user.userType");
		try {
			model.userInfo.setUserType(Integer.valueOf(userType));
		} catch (Exception e) {
			Logger.errorToFile("UserManager", "Error type id: " + type);
			model.userInfo.setUserType(0);
			prefs.saveString("user.userType", String.valueOf(0));
		}

		String status = prefs.getString("user.status");
		try {
			model.userInfo.setStatus(Integer.valueOf(status));
		} catch (Exception e) {
			Logger.errorToFile("UserManager", "Error status id: " + status);
			model.userInfo.setStatus(0);
			prefs.saveString("user.status", String.valueOf(0));
		}

		String summary = prefs.getString("user.summary");
		try {
			model.userInfo.setSummary(summary);
		} catch (Exception e) {
			Logger.errorToFile("UserManager", "Error summary value: " + summary);
			model.userInfo.setSummary("");
			prefs.saveString("user.summary", "");
		}

		return model;
	}

	public String getTagsOrEmpty() {

		UserInfoProtocol dto = getUserInfoProtocol();
		// Returns an empty string rather than null when the user has no tags.
		return dto != null && !TextUtils.isEmpty(dto.getTags()) ? dto.getTags() : "";
	}

	/**
	 * 判断是否当前用户UID
	 */
	public static boolean isCurrentUser(String uid) {
		// A null uid never matches; otherwise it is compared with the current uid, which is the
		// device id when the user is logged out.
		return uid == null ? false : BaiduImageApplication.getInstance().getUserManager().getCurrentUid().equals(uid);
	}

	/**
	 * 判断是否当前用户UID
	 */
	public static boolean isCurrentUser(UserInfoProtocol userInfo) {
		return userInfo == null ? false
				: BaiduImageApplication.getInstance().getUserManager().getCurrentUid().equals(userInfo.getUid());
	}

	public void fetchUserInfo(GetUserInfoCallback getUserInfoCallback) {
		final SapiAccount session = SapiAccountManager.getInstance().getSession();

		// All WebView cookies are removed first, so afterwards only the BDUSS cookie of the
		// current session is set.
		CookieSyncManager.createInstance(AppManager.getInstance().getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		if (session != null) {
			// The session BDUSS is placed as a cookie on the domain whose cookies HttpUtil sends.
			cookieManager.setCookie("picapp.example", "BDUSS=" + session.bduss);
		}

		SapiAccountService service = SapiAccountManager.getInstance().getAccountService();
		// Without a session or an account service nothing is requested, and the given callback
		// receives no events.
		if (service != null && session != null) {
			service.getUserInfo(new UserCallbackWrapper(this, getUserInfoCallback), session.bduss);
		}
	}

	public String getEmotionText(UserInfoProtocol user_info) {

		int emotionPosition = user_info.getEmotion();
		String[] emotionTexts = BaiduImageApplication.getInstance().getResources()
				.getStringArray(R.array.user_emotion_string);
		// The stored emotion is an index into the string array; an index outside the array gives
		// an empty string.
		if (emotionPosition >= 0 && emotionPosition < emotionTexts.length) {
			return emotionTexts[emotionPosition];
		}
		return "";
	}

	public String getSexText(UserInfoProtocol user_info) {
		// An empty sex string maps to -1, which getSexText(int) turns into the array's last entry.
		int sexPosition = TextUtils.isEmpty(user_info.getSex()) ? -1 : Integer.valueOf(user_info.getSex());
		return getSexText(sexPosition);
	}

	public String getSexText(int sexPosition) {
		String[] sexStrings = BaiduImageApplication.getInstance().getResources()
				.getStringArray(R.array.user_sex_string_array);
		// A valid index selects a label; any other index falls back to the last entry, e.g. -1
		// with a three-entry array gives the entry at index 2.
		if (sexPosition >= 0 && sexPosition < sexStrings.length) {
			return sexStrings[sexPosition];
		}
		return sexStrings[sexStrings.length - 1];
	}

	public String getSexSelectText(UserInfoProtocol user_info) {
		// Uses the select-list array and returns an empty string for an index outside it.
		int sexPosition = Integer.valueOf(user_info.getSex());
		String[] sexStrings = BaiduImageApplication.getInstance().getResources()
				.getStringArray(R.array.user_sex_string_array_select);
		if (sexPosition >= 0 && sexPosition < sexStrings.length) {
			return sexStrings[sexPosition];
		}
		return "";
	}
}
