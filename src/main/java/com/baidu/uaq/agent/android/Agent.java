/*
 * Gives static access to the agent. init stores the application context and the AgentImpl, the
 * information getters forward to that implementation, and the network getters query system
 * services directly with the stored context.
 */
package com.baidu.uaq.agent.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.uaq.agent.android.harvest.ApplicationInformation;
import com.baidu.uaq.agent.android.harvest.DeviceInformation;

/**
 * Static entry to the running agent implementation.
 */
public class Agent {
    private static AgentImpl impl;
    private static Context context;

    public static void init(Context appContext, AgentImpl agentImpl) {
        context = appContext;
        impl = agentImpl;
    }

    public static ApplicationInformation getApplicationInformation() {
        // A call before init dereferences a null implementation and throws.
        return impl.getApplicationInformation();
    }

    public static DeviceInformation getDeviceInformation() {
        return impl.getDeviceInformation();
    }

    /**
     * Gives the type name of the active network, such as WIFI or MOBILE, or null when there is no
     * context or no active network.
     */
    public static String getActiveNetworkWanType() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    public static String getActiveNetworkCarrier() {
        // Without a context from init no system service can be reached, so null is returned; it is
        // also null when the telephony service is unavailable.
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
