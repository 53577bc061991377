/*
 * Builds the tracking URL for one logged action: getUrl joins a fixed base address, the common
 * parameters from getCommonUrl and the subclass's getActionParams. getCommonUrl chains the pid,
 * product, url, device, version and uid pieces with "&" between them, and most pieces come from
 * LogHelper.getKeyAndValue given a key and a value. The app version, uid, market channel and
 * encoded channel values are static, so every action instance in the process reports the same
 * ones.
 */
package com.baidu.music.log.action;

import com.baidu.b.a.AesCipher;
import com.baidu.music.log.LogHelper;

public abstract class BaseAction implements ILogAction {
	public static final String GALAXY_UID = "cuid";
	private static final String TAG = "BaseAction";
	private static final String BASE_URL = "http://nsclick.baidu.com/v.gif?";
	private static final String TAG_CALLAPP = "callapp";
	private static final String TAG_PUSH_FOR_RECTIME = "frompush";
	private static final String TAG_MISPUSH_FOR_RECTIME = "frommispush";
	public static final String TAG_IS_LOGIN = "islogin";
	public static final String TAG_USER_ID = "luid";
	public static final String TAG_PUSH_CHANNEL_ID = "tuid";
	public static final String TAG_SOFTWARE_VERSION = "v";
	public static final String TAG_PUSH_USER_ID = "token";

	private static final String TAG_PNUM = "pnum";
	protected static final String TAG_PID = "pid";
	private static final String TAG_PRODUCT = "type";
	private static final String TAG_MARKET_CHANNEL_ENCODE = "mcs";
	public static final String TAG_MARKET_CHANNEL = "mc";
	private static final String TAG_DEVICE = "mod";
	private static final String TAG_URL = "url";
	private static final String TAG_UID = "uid";

	private static final String TAG_DEVICE_MODEL = "dm";
	private static final String TAG_NETWORK_STATE = "ns";
	private static final String TAG_CARRIOR = "carri";

	protected static final String TAG_ACTION = "action";
	private static final String PARAM_IMEI = "IMEI";
	private static final String PARAM_MEID = "MEID";
	private static final String mDefaultUrl = "";

	private static String mAppVersion;
	private static String mUid = "";
	private static String mDeviceModel = "";
	/**
	 * Private and per instance; a subclass changes the reported pid by overriding getPid, which is
	 * the only reader of this value.
	 */
	private int mDefaultPid = 121;
	private static final String PRODUCT_TING = "2";
	private static final String mDefaultProd = PRODUCT_TING;
	private static final String mDefaultDev = "android";
	public static String mDefaultCallapp = "";
	private static String mMc;
	private static String mEncodedMc;

	/**
	 * Piece order is pid, then getProduct's three pieces (type, mc, mcs), then url, mod, v and
	 * uid, and the result already ends with "&".
	 */
	protected String getCommonUrl() {
		String params = getPid() + "&" + getProduct() + "&" + getProductUrl()
				+ "&" + getDevice() + "&" + getSoftwareVersion() + "&"
				+ getDeviceUID() + "&";
		return params;
	}

	protected String getPid() {
		return LogHelper.getKeyAndValue(TAG_PID, mDefaultPid);// pid
	}

	/**
	 * Encrypts source with AesCipher under a fixed passphrase; on any exception it prints the
	 * stack trace and returns the empty string instead of throwing.
	 */
	private static String encodeString(String source) {
		String encrypted = "";
		try {
			String str = "baiduting";
			encrypted = AesCipher.encrypt(str, source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	private String getMCEncode() {
		return LogHelper.getKeyAndValue(TAG_MARKET_CHANNEL_ENCODE,
				mEncodedMc);// mc encode
	}

	/**
	 * Unlike the other pieces, the type pair is built by hand as "type=" plus the fixed product
	 * value, then followed by the market channel piece and its encoded form.
	 */
	private String getProduct() {
		return TAG_PRODUCT + "=" + mDefaultProd + "&" + getMarketChannel()
				+ "&" + getMCEncode();// type=?
	}

	protected String getMarketChannel() {
		return LogHelper.getKeyAndValue(TAG_MARKET_CHANNEL, mMc);// mc=?
	}

	private String getProductUrl() {
		return LogHelper.getKeyAndValue(TAG_URL, mDefaultUrl);// url=?
	}

	protected String getDevice() {
		return LogHelper.getKeyAndValue(TAG_DEVICE, mDefaultDev);// mod=?
	}

	protected String getSoftwareVersion() {
		return LogHelper.getKeyAndValue(TAG_SOFTWARE_VERSION, mAppVersion);// v=?
	}

	protected String getDeviceUID() {
		return LogHelper.getKeyAndValue(TAG_UID, mUid);// uid=?
	}

	/**
	 * Neither getUrl nor getCommonUrl calls this, so a subclass that wants the action code in the
	 * query must add it in its own getActionParams.
	 */
	protected String getAction() {
		return LogHelper.getKeyAndValue(TAG_ACTION, getActionCode());
	}

	@Override
	public abstract String getActionCode();

	protected abstract String getActionParams();

	/**
	 * For example, if getActionParams returns "a=1", the result is BASE_URL, then the common
	 * string ending in "&", then one more "&", then "a=1".
	 */
	@Override
	public String getUrl() {
		return BASE_URL + getCommonUrl() + "&" + getActionParams();
	}

}
