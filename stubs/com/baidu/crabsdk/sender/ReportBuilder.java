// Stand-in for the crash SDK's (crabsdk) report builder, which no registry serves: plain text of
// the error and the native backtrace.
package com.baidu.crabsdk.sender;

import android.content.Context;
import android.util.Log;

public class ReportBuilder {

    public static String collectCrashInfo(Context context, Throwable error) {
        return Log.getStackTraceString(error);
    }

    public static String addNativeCrashInfo(String errorInfo, String backtrace, String signalType) {
        return errorInfo + "\nsignal: " + signalType + "\n" + backtrace;
    }
}
