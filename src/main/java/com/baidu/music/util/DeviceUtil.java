/*
 * Reads device facts from Android: the ANDROID_ID, the model name, the SDK level as a decimal
 * string and the SIM subscriber id. Only getDeviceId() uses the stored context; the other methods
 * are static and take what they need as parameters.
 */
package com.baidu.music.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtil {
    private final Context mContext;

    public DeviceUtil(Context context) {
        mContext = context;
    }

    public String getDeviceId() {
        return getDeviceId(mContext);
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * 手机型号
     */
    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        // An SDK level of 21 is returned as "21".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * SIM 卡的 IMSI，没有权限或没有 SIM 卡时为 null
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null ? manager.getSubscriberId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
