/*
 * Registers a native crash hook and turns native crash callbacks into stored, uploaded crash
 * reports. loadNativeCrashHandler must succeed before registerForNativeCrash, since the native
 * methods need the loaded library. Native code calls one of the two handleNativeCrash overloads,
 * and each builds an Error plus a backtrace string and an optional signal number. Both then go to
 * reportNativeCrash, which checks CrashState, saves and uploads the report, and then tells any
 * listener set on CrabSDK.
 */
package com.baidu.crabsdk.sender;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.crabsdk.log.CrabLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NativeCrashHandler {

    private Context mContext;
    /**
     * Holds the last Error built by the string-based callback; only that overload writes it.
     */
    private Error pendingError;

    public NativeCrashHandler(Context context) {
        mContext = context;
    }

    private native boolean nRegisterForNativeCrash();
    private native void nUnregisterForNativeCrash();

    public final boolean loadNativeCrashHandler() {
        boolean isLoadSuccess = false;

        CrabLog.debug("loadNativeCrashHandler");

        try {
            if (mContext == null) {
                CrabLog.debug("NativeCrashHandler loadNativeCrashHandler failed context is null!");
                return isLoadSuccess;
            }

            String applicationInfo = mContext.getApplicationInfo().dataDir;
            // Gives the app data directory plus "/lib/" plus the platform file name for
            // CrabNative; on Android mapLibraryName yields the "lib" prefix and ".so" suffix.
            StringBuilder fileNameSb = new StringBuilder(String.valueOf(applicationInfo))
                    .append("/lib/")
                    .append(System.mapLibraryName("CrabNative"));
            String fileName = fileNameSb.toString();
            if (!TextUtils.isEmpty(fileName) && !new File(fileName).exists()) {
                CrabLog.debug("NativeCrashHandler loadNativeCrashHandler failed so file is not exists! dir is " + fileName);
                return isLoadSuccess;
            }

            String cpuAbi = Build.CPU_ABI;

            // The substring test accepts any ABI name containing "armeabi", such as "armeabi-v7a";
            // other ABIs return false even though the file exists.
            if (!TextUtils.isEmpty(cpuAbi) && cpuAbi.contains("armeabi")) {
                System.loadLibrary("CrabNative");
                CrabLog.debug("NativeCrashHandler loadNativeCrashHandler success!  CPU_ABI is " + cpuAbi);
                isLoadSuccess = true;
            } else
                CrabLog.debug("NativeCrashHandler loadNativeCrashHandler failed, CPU_ABI is " + cpuAbi);
        } catch (Exception e) {
            CrabLog.debug("NativeCrashHandler loadNativeCrashHandler failed!");
            e.printStackTrace();
        }

        return isLoadSuccess;
    }

    public final void registerForNativeCrash() {
        try {
            if (!nRegisterForNativeCrash()) {
                CrabLog.debug("NativeCrashHandler registerForNativeCrash failed!");
                // The exception is caught by the catch below, so a failed registration is only
                // logged and never reaches the caller.
                throw new RuntimeException("Could not register native crash as nativeCrashHandler_onLoad was not called in JNI context");
            }
            CrabLog.debug("NativeCrashHandler registerForNativeCrash success!");
        } catch (Exception e) {
            CrabLog.debug("NativeCrashHandler registerForNativeCrash Exception!");
            e.printStackTrace();
        }
    }

    public final void unregisterForNativeCrash() {
        CrabLog.debug("unregisterForNativeCrash");
        nUnregisterForNativeCrash();
    }

    // Called from native code
    private void handleNativeCrash(Error error) {
        CrabLog.debug("handleNativeCrash begin");

        String reason = error.getMessage();
        CrabLog.debug("reason: " + reason);
        String signoString = "signal \\d{1,2}";
        int signo = -1;
        CrabLog.debug(signoString);
        Pattern pattern = Pattern.compile(signoString);
        Matcher matcher = pattern.matcher(reason);
        // Only the first match counts: a message containing "signal 11" gives signo 11, and a
        // message with no match leaves signo at -1.
        if (matcher.find()) {
            String group = matcher.group();
            String signalNumber = group.replace("signal ", "");
            try {
                signo = Integer.parseInt(signalNumber);
            } catch (Exception e) {
                CrabLog.error("Integer.parseInt(signal) error: " + e.getMessage());
            }
        }

        // The trace is turned into text before the frames are cleared, so the full Java trace
        // still travels as the backtrace argument.
        String stackTraceString = Log.getStackTraceString(error);
        CrabLog.debug(stackTraceString);

        // The reported Error then carries no frames of its own.
        error.setStackTrace(new StackTraceElement[0]);

        reportNativeCrash(error, stackTraceString, signo);
        CrabLog.debug("handleNativeCrash finish");
    }

    // Called from native code
    private void handleNativeCrash(String reason, String backtrace, int threadId, int signo) {

        CrabLog.debug("NativeCrashHandler handleNativeCrash reason is " + reason + " and treadId is " + threadId);
        CrabLog.error("signo is " + signo);
        CrabLog.debug("backtrace is " + backtrace);

        // For example, reason "abc" and threadId 42 give the message "abc in thread 42".
        String msg = reason + " in thread " + threadId;
        pendingError = new Error(msg);
        // A new Error's trace is the Java stack of the thread running this callback, not the
        // native backtrace.
        StackTraceElement[] oldStackTrace = pendingError.getStackTrace();
        List<StackTraceElement> newStackTrace = new ArrayList<StackTraceElement>();
        // Drop the SDK's own frames from the trace
        for (StackTraceElement element : oldStackTrace) {
            if (!(element.toString().contains("com.baidu.crabsdk"))) {
                newStackTrace.add(element);
            }
        }
        pendingError.setStackTrace(newStackTrace.toArray(new StackTraceElement[0]));
        pendingError.printStackTrace();
        reportNativeCrash(pendingError, backtrace, signo);
    }

    private void reportNativeCrash(Error error, String backtrace, int signo) {
        // The flag is set before any check, so it is true even when the report is skipped.
        CrabSDK.nativeCrashOccurred = true;

        // A report is saved only when all three CrashState checks pass; otherwise only the flag
        // and the listener below act.
        if (CrashState.isEnabled()) {
            if (CrashState.canUpload() && CrashState.shouldReport(error)) {
                if (mContext != null && error != null) {
                    String signalType = "";
                    switch (signo) {
                        case 4:
                            signalType = "SIGILL";
                            break;
                        case 6:
                            signalType = "SIGABRT";
                            break;
                        case 7:
                            signalType = "SIGBUS";
                            break;
                        case 8:
                            signalType = "SIGFPE";
                            break;
                        case 11:
                            signalType = "SIGSEGV";
                            break;
                        case 13:
                            signalType = "SIGPIPE";
                            break;
                        // Numbers outside the six listed cases, including -1, leave signalType as
                        // the empty string.
                        default:
                            break;
                    }

                    String errorInfo = ReportBuilder.collectCrashInfo(mContext, error);
                    String eventContent = ReportBuilder.addNativeCrashInfo(errorInfo, backtrace, signalType);
                    // Steps run in this order: collect device and crash info, append the native
                    // backtrace and signal name, serialize, save, record the crash, then upload
                    // pending reports.
                    String serialized = ErrorStore.serialize(eventContent);
                    ErrorStore.save(mContext, serialized);

                    CrashState.recordCrash(error);

                    CrashState.onCrashRecorded();

                    UploadManager.uploadPending(mContext);
                } else {
                    CrabLog.error("null Throwable in saveAndUploadError");
                }
            }
        }

        // The listener runs whatever the CrashState checks decided, and it gets the original
        // signo, not the signal name.
        if (CrabSDK.nativeCrashListener != null) {
            CrabSDK.nativeCrashListener.onNativeCrashStarted(error, backtrace, signo);
        }
    }
}
