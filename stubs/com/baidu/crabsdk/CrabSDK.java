// Stand-in for the vendor's crash reporting SDK entry point (CrabSDK), which no registry serves;
// the sender package beside it is the project's own. It installs no handler: crashes are not
// collected or uploaded from here.
package com.baidu.crabsdk;

import android.content.Context;

public class CrabSDK {

    /** Set once a native crash has been reported. */
    public static boolean nativeCrashOccurred;

    /** Told of each native crash, if set. */
    public static OnNativeCrashListener nativeCrashListener;

    public interface OnNativeCrashListener {
        void onNativeCrashStarted(Error error, String backtrace, int signo);
    }

    public static void init(Context context, String appKey) {
    }

    public static void setUploadCrashOnlyWifi(boolean onlyWifi) {
    }

    /** Native crashes need the SDK's native library, which is not here. */
    public static void openNativeCrashHandler() {
    }
}
