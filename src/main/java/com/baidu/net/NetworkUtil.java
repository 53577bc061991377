/*
 * Classifies the active connection as fast, medium or slow from its type and mobile subtype, using
 * a context stored by init. Every query reads a fresh NetworkInfo, so results follow network
 * changes. Until init has run, every query answers false.
 */
package com.baidu.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态：是否联网、当前网络的快慢.
 */
public class NetworkUtil {
    private static Context sContext;

    /** 应用启动时传入 Context，之后的查询都用它 */
    public static void init(Context context) {
        // Only the application context is stored, and a null argument throws a
        // NullPointerException here.
        sContext = context.getApplicationContext();
    }

    private static NetworkInfo activeInfo() {
        if (sContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        // isConnected needs a working connection, while isNetworkAvailable below only needs the
        // network to be possible, so the two can differ.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isAvailable();
    }

    /** WIFI 或 4G */
    public static boolean isFastNetwork() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // A mobile link counts as fast only when its subtype is LTE.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /** 3G */
    public static boolean isMediumSpeedNetwork() {
        NetworkInfo info = activeInfo();
        // Only mobile links can be medium; Wi-Fi and other types return false here.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        // Only the listed 3G subtypes count. Older and unknown subtypes fall through to false and
        // end up as slow.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            default:
                return false;
        }
    }

    /** 2G */
    public static boolean isSlowNetwork() {
        NetworkInfo info = activeInfo();
        // Slow is whatever is connected but neither fast nor medium, so besides 2G it also covers
        // unknown subtypes and connected types other than Wi-Fi and mobile.
        return info != null && info.isConnected() && !isFastNetwork() && !isMediumSpeedNetwork();
    }
}
