/*
 * Reports connectivity and caches the last detected NetworkType in the static networkType.
 * refreshNetworkType queries ConnectivityManager and updates that cache, while getNetworkType()
 * and isWifiConnected only read it, so they report wifi until a refresh runs.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.image.framework.network.NetworkType;

/**
 * @description network check / network type check
 */
public class NetworkUtil {

    /**
     * Starts as wifi and is overwritten only by refreshNetworkType.
     */
    public static NetworkType networkType = NetworkType.wifi;

    // 检查网络是否联通
    public static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network, counts as unavailable.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络实例
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * No active network gives broken. On mobile, extra info equal to cmnet in any letter case
     * gives cmnet, and any other non-empty extra info gives cmwap. Empty extra info on mobile, or
     * a type that is neither mobile nor wifi, leaves the previous value in place.
     */
    public static NetworkType refreshNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            // 网络连接不可用
            networkType = NetworkType.broken;
        } else {
            int networkMode = networkInfo.getType();
            if (networkMode == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    if (extraInfo.equalsIgnoreCase("cmnet")) {
                        // 移动连接可用
                        networkType = NetworkType.cmnet;
                    } else {
                        networkType = NetworkType.cmwap;
                    }
                }
            } else if (networkMode == ConnectivityManager.TYPE_WIFI) {
                // Wifi可用
                networkType = NetworkType.wifi;
            }
        }
        return networkType;
    }

    public static NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * Unlike getNetworkType(), this refreshes first.
     */
    public static NetworkType getNetworkType(Context context) {
        return refreshNetworkType(context);
    }

    /**
     * Reads the cache only, so it can be stale until refreshNetworkType runs.
     */
    public static boolean isWifiConnected() {
        return networkType == NetworkType.wifi;
    }

    /**
     * The ordinal of the current type: 0 broken, 1 unknown, 2 cmnet, 3 cmwap, 4 wifi.
     */
    public static int getNetworkTypeCode(Context context) {
        return refreshNetworkType(context).ordinal();
    }

    /**
     * The SIM operator code, e.g. "46000", or 0 when there is none or it is not numeric.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager != null ? manager.getSimOperator() : null;
        try {
            return TextUtils.isEmpty(operator) ? 0 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
