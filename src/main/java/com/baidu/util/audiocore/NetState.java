/*
 * Maps the active connection to one of the TYPE_ constants, checking the connection first, then
 * Wi-Fi, then a WAP access point, then the mobile subtype.
 */
package com.baidu.util.audiocore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network in use.
 */
class NetState {
    static final int TYPE_NONE = 0;
    static final int TYPE_WIFI = 1;
    static final int TYPE_2G = 2;
    static final int TYPE_3G = 3;
    static final int TYPE_4G = 4;
    static final int TYPE_WAP = 5;
    static final int TYPE_UNKNOWN = 6;

    /**
     * A missing connectivity service and a network that is not connected both give TYPE_NONE. Any
     * connected type other than Wi-Fi or mobile gives TYPE_UNKNOWN.
     */
    static int getAvailableNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // The WAP check runs before the subtype, so an LTE link over an APN containing "wap", in
        // any letter case, reports TYPE_WAP rather than TYPE_4G.
        String apn = info.getExtraInfo();
        if (apn != null && apn.toLowerCase().contains("wap")) {
            return TYPE_WAP;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return TYPE_UNKNOWN;
            // Every subtype not listed above, such as UMTS or HSPA, is reported as 3G.
            default:
                return TYPE_3G;
        }
    }
}
