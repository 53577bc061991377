/*
 * Looks up a carrier data-plan product for the user and keeps a per-phone record of its proxy
 * settings in a serialized cache file. checkFlowProduct sends either the stored phone number or a
 * generated unikey, plus the IMSI when available, to a remote method through DataAcquirer with
 * caching turned off. saveFlowStatus reads the saved record list through loadFlowStatus, then
 * inserts or replaces the entry for the current phone using values from PreferencesHelper. It then
 * writes the whole list back. Both methods share the file named by mFlowName under the configured
 * cache path.
 */
package com.baidu.music.flow;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.i.f;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.PreferencesHelper;
import com.baidu.music.model.FlowObject;
import com.baidu.music.model.FlowProduct;
import com.baidu.music.player.Configuration;
import com.baidu.music.util.DeviceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 联通流量工具类
 * 
 */
public class UnicomFlowHelper {

	/**
	 * Appended straight to the cache path with no separator added; saveFlowStatus and
	 * loadFlowStatus must use the same name to share one record list.
	 */
	private final static String mFlowName = "flow";

	/**
	 * 判断用户流量使用状况
	 * 
	 * @param context
	 * @return FlowProduct 流量产品对象
	 */
	public FlowProduct checkFlowProduct(Context context) {
		// A stored phone number takes priority; a fresh unikey is sent only when the number is
		// empty, so the two keys never appear together.
		HashMap<String, String> params = new HashMap<String, String>();
		PreferencesHelper mHelper = PreferencesHelper.getPreferences(context);
		String phoneNo = mHelper.getFlowPhone();
		if (!TextUtils.isEmpty(phoneNo)) {
			params.put("phone_no", phoneNo);
		} else {
			params.put("unikey", getUnikey(context));
		}
		// The IMSI is optional and is added only when non-empty.
		String imsi = DeviceUtil.getImsi(context);
		if (!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}
		DataAcquirer<FlowProduct> acquirer = new DataAcquirer<FlowProduct>();
		String url = "http://tingapi.ting.baidu.com/v1/restserver/ting?from=android&version=5.5.2.3&method=baidu.ting.flow.checkProduct&";
		FlowProduct product = new FlowProduct();
		// A valid time of 0 makes DataAcquirer skip its cache and query the network on every call;
		// the result is the same product object filled in place, or carrying error code -900 when
		// offline.
		product = acquirer.acquire(context, url, params, product, 0);
		return product;
	}

	/**
	 * Concatenates the current time in milliseconds with the device id, passes the text through
	 * f.a and uppercases it; because the time changes, each call yields a different value.
	 */
	private String getUnikey(Context context) {
		long time = new Date().getTime();
		DeviceUtil device = new DeviceUtil(context);
		String deviceId = device.getDeviceId();
		String unikey = String.valueOf(time) + deviceId;
		unikey = f.a(unikey).toUpperCase();
		return unikey;
	}

	/**
	 * 保存流量提醒状态
	 * 
	 * @param context
	 */
	public static void saveFlowStatus(Context context) {
		PreferencesHelper helper = PreferencesHelper.getPreferences(context);
		FileOutputStream fStream = null;
		ObjectOutputStream oStream = null;
		try {
			// Reading first lets this method merge into the saved list instead of overwriting
			// other phones' records.
			List<FlowProduct> flowlist = UnicomFlowHelper.loadFlowStatus(context);
			if (flowlist == null || flowlist.size() == 0) {
				String phoneNo = helper.getFlowPhone();
				// With nothing saved and no phone number there is nothing to key a record on, so
				// the method returns without touching the file.
				if (!TextUtils.isEmpty(phoneNo)) {
					flowlist = new ArrayList<FlowProduct>();
					FlowProduct flowProduct = new FlowProduct();
					flowProduct.mPhoneNo = helper.getFlowPhone();
					flowProduct.mUserStatus = helper.getFlowUserStatus();
					flowProduct.mAgentUrl = helper.getFlowProxyUrl();
					flowProduct.mAgentPort = helper.getFlowProxyPort();
					flowProduct.mAgentWapUrl = helper.getFlowProxyWapUrl();
					flowProduct.mAgentWapPort = helper.getFlowProxyWapPort();
					flowProduct.mImsi = DeviceUtil.getImsi(context);
					flowlist.add(flowProduct);
				} else {
					return;
				}

			} else {
				// Scans every entry; with duplicates, location ends at the last match, and only
				// that entry is replaced.
				boolean exist = false;
				int location = 0;
				for (FlowProduct product : flowlist) {
					if (product.mPhoneNo.equals(helper.getFlowPhone())) {
						exist = true;
						location = flowlist.indexOf(product);
					}
				}
				FlowProduct flowProduct = new FlowProduct();
				flowProduct.mPhoneNo = helper.getFlowPhone();
				flowProduct.mUserStatus = helper.getFlowUserStatus();
				flowProduct.mAgentUrl = helper.getFlowProxyUrl();
				flowProduct.mAgentPort = helper.getFlowProxyPort();
				flowProduct.mAgentWapUrl = helper.getFlowProxyWapUrl();
				flowProduct.mAgentWapPort = helper.getFlowProxyWapPort();
				flowProduct.mImsi = DeviceUtil.getImsi(context);
				if (!exist) {
					flowlist.add(flowProduct);
				} else {
					// Replacing removes the old entry and appends the new one, so the current
					// phone always moves to the end: for [A, B, C] with phone B the list becomes
					// [A, C, B'].
					flowlist.remove(location);
					flowlist.add(flowProduct);
				}
			}
			// The whole list is rewritten on each save, wrapped in FlowObject for Java
			// serialization.
			FlowObject flow = new FlowObject(flowlist);
			Configuration mConfiguration = Configuration.getInstance(context);
			File file = new File(mConfiguration.getCachePath() + mFlowName);
			fStream = new FileOutputStream(file);
			oStream = new ObjectOutputStream(fStream);
			oStream.writeObject(flow);
			oStream.flush();
		} catch (Exception e) {
			// Any failure is printed and swallowed, so callers get no signal that the save did not
			// happen.
			e.printStackTrace();
		} finally {
			if (fStream != null)
				try {
					fStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (oStream != null)
				try {
					oStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
	}

	/**
	 * 读取流量提醒状态
	 * 
	 * @param context
	 * @return
	 */
	public static List<FlowProduct> loadFlowStatus(Context context) {
		// Returns the deserialized list, or null when the file does not exist or reading fails,
		// including a failed cast; the ArrayList created here is never what gets returned.
		List<FlowProduct> mList = new ArrayList<FlowProduct>();
		Configuration mConfiguration = Configuration.getInstance(context);
		File file = new File(mConfiguration.getCachePath() + mFlowName);
		if (file.exists()) {
			FileInputStream fStream = null;
			ObjectInputStream oStream = null;
			FlowObject flowObject = null;
			try {
				fStream = new FileInputStream(file);
				oStream = new ObjectInputStream(fStream);
				flowObject = (FlowObject) oStream.readObject();
				synchronized (mList) {
					mList = flowObject.mList;
					return mList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fStream != null)
					try {
						fStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (oStream != null)
					try {
						oStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return null;
	}
}
