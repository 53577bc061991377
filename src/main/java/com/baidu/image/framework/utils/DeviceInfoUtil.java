/*
 * Produces a device identifier and caches it in a static field for the life of the process. It
 * tries the telephony device id first. If that is empty, it builds an id from the build model plus
 * a serial, but only when the Wi-Fi MAC address is empty. If the result is still empty, it falls
 * back to the current time in milliseconds.
 */
package com.baidu.image.framework.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.image.framework.utils.Logger;

import java.lang.reflect.Method;

public class DeviceInfoUtil {
    /**
     * Cache shared by all callers; it is recomputed only while it is null or empty.
     */
    private static String deviceId = null;

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // Can throw, for example without phone-state permission; the catch logs the
                    // error and moves on to the next fallback.
                    deviceId = tm.getDeviceId();
                }
            }
            catch (Exception e) {
                Logger.errorToFile("DeviceInfoUtil",
                        "Error in TelephonyManager.getDeviceId(): " + e.getMessage());
            }
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    WifiManager wifi = (WifiManager) context.getSystemService(
                            Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    // The model-plus-serial id is built only when the MAC address is empty;
                    // otherwise deviceId stays empty and reaches the timestamp fallback.
                    if (TextUtils.isEmpty(info.getMacAddress())) {
                        // From Gingerbread on, the public Build.SERIAL field is read; older
                        // releases use reflection.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            deviceId = android.os.Build.MODEL + getSerial();
                        }
                        else {
                            deviceId = android.os.Build.MODEL + getSystemSerial();
                        }
                    }
                }
                catch (Exception e) {
                    Logger.errorToFile("DeviceInfoUtil",
                            "Error in TelephonyManager.getDeviceId(): " + e.getMessage());
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                Logger.errorToFile("DeviceInfoUtil", "Can not get deviceId.");
                // A timestamp id is kept only in memory, so a new process can produce a different
                // value.
                deviceId = "" + System.currentTimeMillis();
            }
        }
        return deviceId;
    }

    /**
     * a9 以上机器用这个方法获取串号
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * a9 以下机器通过反射获取串号
     */
    public static String getSystemSerial() {
        String serial;
        try {
            // Reflectively calls Build's declared getString("ro.serialno"), making it accessible
            // first.
            Class<?> serialClass = Class.forName("android.os.Build");
            Method getSerialMethod =
                    serialClass.getDeclaredMethod("getString", String.class);
            if (!getSerialMethod.isAccessible()) {
                getSerialMethod.setAccessible(true);
            }

            serial = (String) getSerialMethod.invoke(new Build(), "ro.serialno");
        }
        catch (Throwable t) {
            Logger.errorWithStack("DeviceInfoUtil", t);
            // Any failure, including a missing method, gives Build.UNKNOWN instead of throwing.
            serial = Build.UNKNOWN;
        }

        return serial;

    }
}
