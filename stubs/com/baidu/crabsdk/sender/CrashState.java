// Stand-in for the crash SDK's (crabsdk) report gate, which no registry serves: reporting is off,
// so no crash is recorded or uploaded.
package com.baidu.crabsdk.sender;

public class CrashState {

    public static boolean isEnabled() {
        return false;
    }

    public static boolean canUpload() {
        return false;
    }

    public static boolean shouldReport(Throwable error) {
        return false;
    }

    public static void recordCrash(Throwable error) {
    }

    public static void onCrashRecorded() {
    }
}
