/*
 * Wraps one private SharedPreferences file that stores the Unicom flow phone number, the user
 * status and two proxy address/port pairs. A process-wide instance is created lazily on first
 * request. setFlowProduct writes every field through one editor commit, and the getters read the
 * fields back. Any getter returns null for a key that was never written or was last written as
 * null.
 */
package com.baidu.music.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.model.FlowProduct;

/**
 * SDK 的本地设置：联通流量包的手机号、状态及代理
 */
public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "baidu_music_sdk";
    private static final String FLOW_PHONE = "flow_phone";
    private static final String FLOW_USER_STATUS = "flow_user_status";
    private static final String FLOW_PROXY_URL = "flow_proxy_url";
    private static final String FLOW_PROXY_PORT = "flow_proxy_port";
    private static final String FLOW_PROXY_WAP_URL = "flow_proxy_wap_url";
    private static final String FLOW_PROXY_WAP_PORT = "flow_proxy_wap_port";

    private static PreferencesHelper instance;
    private final SharedPreferences mPreferences;

    private PreferencesHelper(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. Only the first caller's
     * Context opens the preferences, and the Contexts of later calls are ignored.
     */
    public static synchronized PreferencesHelper getPreferences(Context context) {
        if (instance == null) {
            instance = new PreferencesHelper(context);
        }
        return instance;
    }

    public String getFlowPhone() {
        return mPreferences.getString(FLOW_PHONE, null);
    }

    public String getFlowUserStatus() {
        return mPreferences.getString(FLOW_USER_STATUS, null);
    }

    public String getFlowProxyUrl() {
        return mPreferences.getString(FLOW_PROXY_URL, null);
    }

    public String getFlowProxyPort() {
        return mPreferences.getString(FLOW_PROXY_PORT, null);
    }

    public String getFlowProxyWapUrl() {
        return mPreferences.getString(FLOW_PROXY_WAP_URL, null);
    }

    public String getFlowProxyWapPort() {
        return mPreferences.getString(FLOW_PROXY_WAP_PORT, null);
    }

    /**
     * 保存查询到的流量包；没有手机号的结果不覆盖已保存的手机号
     */
    public void setFlowProduct(FlowProduct product) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // A null or zero-length phone number keeps the previously stored number, so a query result
        // without a number does not erase it.
        if (product.mPhoneNo != null && product.mPhoneNo.length() > 0) {
            editor.putString(FLOW_PHONE, product.mPhoneNo);
        }
        // The remaining fields are always overwritten. A null field in the product clears its key,
        // and the matching getter then returns its null default.
        editor.putString(FLOW_USER_STATUS, product.mUserStatus);
        editor.putString(FLOW_PROXY_URL, product.mAgentUrl);
        editor.putString(FLOW_PROXY_PORT, product.mAgentPort);
        editor.putString(FLOW_PROXY_WAP_URL, product.mAgentWapUrl);
        editor.putString(FLOW_PROXY_WAP_PORT, product.mAgentWapPort);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
}
