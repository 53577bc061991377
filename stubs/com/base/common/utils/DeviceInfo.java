// Stand-in for a device-information helper of a common library (com.base.common.utils), which no
// registry serves; the project's own DeviceInfo needs the main app's context, which the older app
// does not set up.
package com.base.common.utils;

import android.os.Build;

import java.util.UUID;

public class DeviceInfo {

    /** The Android version. */
    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String getDev() {
        return Build.MODEL;
    }

    /** An id of this device, the same on every call. */
    public static String getUUID() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }
}
