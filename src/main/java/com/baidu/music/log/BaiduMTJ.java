/*
 * Reports link-selection and connect timings, plus counts of selections and selection errors, as
 * counted events keyed by network type. getInstance creates one shared instance. open must run
 * first, since it stores the appKey that every later report passes along, after handing it, a
 * client id from OAuthHelper and other settings to c.a and j.a. The preSend methods turn a
 * begin/end pair into an elapsed time, sendSelectLinkTime and sendConnectTime pick a bucket name,
 * and checkNetState prefixes it with "wifi_", "cell_" or nothing based on the current network.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.g.c.c;
import com.baidu.g.j;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;

public class BaiduMTJ {
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	public static volatile BaiduMTJ instance = null;
	public Context mContext;
	public String tag = BaiduMTJ.class.getSimpleName();
	public long timestamp = -1;

	// 百度统计apikey
	private String appKey = null;

	// 网络状态 wifi_/cell_/""
	private String netStateTag = null;
	private static final String wifiTag = "wifi_";
	private static final String cellTag = "cell_";

	// 百度统计 logid
	private String versionHeadName = "baidu-music_v";
	/**
	 * Bucket names for select-link time; each is prefixed by netStateTag and sent as both id and
	 * label with a count of 1.
	 */
	private String selectLinkLessThan2 = "select_link_less_than_2";
	private String selectLinkLessThan3 = "select_link_less_than_3";
	private String selectLinkLessThan4 = "select_link_less_than_4";
	private String selectLinkLessThan5 = "select_link_less_than_5";
	private String selectLinkMoreThan5 = "select_link_more_than_5";
	private String selectLinkCount= "select_link_count";
	private String selectLinkError= "select_link_error";
	/**
	 * Bucket names for connect time, in 1000 ms steps from 5000 to 8000.
	 */
	private String connectLessThan5 = "connect_less_than_5";
	private String connectLessThan6 = "connect_less_than_6";
	private String connectLessThan7 = "connect_less_than_7";
	private String connectLessThan8 = "connect_less_than_8";
	private String connectMoreThan8 = "connect_more_than_8";

	private BaiduMTJ(Context con) {
		mContext = con;
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 */
	public static BaiduMTJ getInstance(Context context) {
		// Fast path without locking; the Context of the first call is kept and later contexts are
		// ignored.
		if (instance != null)
			return instance;
		synchronized (BaiduMTJ.class) {
			if (instance == null)
				instance = new BaiduMTJ(context);
		}
		return instance;
	}

	/**
	 * 外部调用，开启统计
	 */
	public void open(String appKey) {
		// 设置Apikey
		this.appKey = appKey;

		c.a(mContext, 1, this.appKey);
		c.a(mContext, this.appKey);

		/*
		 * 设置用户ID
		 */
		j.a(mContext, OAuthHelper.getToken(mContext,
				"public_client_credentials_token").getClientId(), true,
				this.appKey);

		j.a(true, this.appKey);

		/*
		 * 设置App的版本号
		 */
		j.a(versionHeadName + "3.2.1", this.appKey);
		
		j.a(0, this.appKey);
	}

	/**
	 * 发送 预设定link时间
	 * 
	 * @param beginTime
	 * @param endTime
	 */
	public void preSendSelectLinkTime(long beginTime, long endTime) {
		LogUtil.i(tag, "preSendSelectLinkTime... beginTime = " + beginTime
				+ "..endTime = " + endTime);
		// Only positive intervals with non-negative ends are reported; e.g. begin 1000, end 1000
		// sends nothing, while begin 1000, end 3500 sends 2500.
		if (beginTime >= 0 && endTime >= 0 && endTime - beginTime > 0) {
			sendSelectLinkTime(endTime - beginTime);
		}
	}

	/**
	 * 发送 连接时间
	 * 
	 * @param beginTime
	 * @param endTime
	 */
	public void preSendConnectTime(long beginTime, long endTime) {
		LogUtil.i(tag, "preSendConnectTime... beginTime = " + beginTime
				+ "..endTime = " + endTime);
		if (beginTime >= 0 && endTime >= 0 && endTime - beginTime > 0) {
			sendConnectTime(endTime - beginTime);
		}
	}

	/**
	 * 预设定link真实时间
	 * 
	 * @param time
	 */
	private void sendSelectLinkTime(long time) {
		LogUtil.i(tag, "sendSelectLinkTime...time = " + time);
		checkNetState();
		// Each range includes its upper bound: 2000 ms goes to less_than_2, 2500 ms to
		// less_than_3, and anything over 5000 to more_than_5. On Wi-Fi, 2500 gives the id
		// "wifi_select_link_less_than_3".
		if (time <= 2000) {
			j.a(mContext, netStateTag + selectLinkLessThan2, netStateTag
					+ selectLinkLessThan2, 1, appKey);
		} else if (time > 2000 && time <= 3000) {
			j.a(mContext, netStateTag + selectLinkLessThan3, netStateTag
					+ selectLinkLessThan3, 1, appKey);
		} else if (time > 3000 && time <= 4000) {
			j.a(mContext, netStateTag + selectLinkLessThan4, netStateTag
					+ selectLinkLessThan4, 1, appKey);
		} else if (time > 4000 && time <= 5000) {
			j.a(mContext, netStateTag + selectLinkLessThan5, netStateTag
					+ selectLinkLessThan5, 1, appKey);
		} else {
			j.a(mContext, netStateTag + selectLinkMoreThan5, netStateTag
					+ selectLinkMoreThan5, 1, appKey);
		}
	}

	/**
	 * 链接实际时间
	 * 
	 * @param time
	 */
	private void sendConnectTime(long time) {
		LogUtil.i(tag, "sendConnectTime...time = " + time);
		checkNetState();
		// Every time up to 5000 ms, however short, falls in less_than_5; e.g. 6200 ms maps to
		// connect_less_than_7.
		if (time <= 5000) {
			j.a(mContext, netStateTag + connectLessThan5, netStateTag
					+ connectLessThan5, 1, appKey);
		} else if (time > 5000 && time <= 6000) {
			j.a(mContext, netStateTag + connectLessThan6, netStateTag
					+ connectLessThan6, 1, appKey);
		} else if (time > 6000 && time <= 7000) {
			j.a(mContext, netStateTag + connectLessThan7, netStateTag
					+ connectLessThan7, 1, appKey);
		} else if (time > 7000 && time <= 8000) {
			j.a(mContext, netStateTag + connectLessThan8, netStateTag
					+ connectLessThan8, 1, appKey);
		} else {
			j.a(mContext, netStateTag + connectMoreThan8, netStateTag
					+ connectMoreThan8, 1, appKey);
		}
	}

	/**
	 * 检查网络状态
	 */
	private void checkNetState() {
		// A non-numeric state string makes parseInt throw NumberFormatException; 1 maps to the
		// Wi-Fi prefix, 2 to cellular, any other value to an empty prefix.
		int status = Integer.parseInt(NetworkUtil.getNetworkState(mContext));
		switch (status) {
		case 1:
			// wifi
			netStateTag = wifiTag;
			break;
		case 2:
			// 移动网络
			netStateTag = cellTag;
			break;
		default:
			netStateTag = "";
			break;
		}
	}
	
	/**
	 * 选择线路次数
	 */
	public void sendSelectCount(){
		// Sent without a network prefix, unlike the timing events.
		j.a(mContext, selectLinkCount, selectLinkCount, 1, appKey);
	}
	
	/**
	 * 选择线路错误次数
	 */
	public void sendSelectError(){
		j.a(mContext, selectLinkError, selectLinkError, 1, appKey);
	}
}
