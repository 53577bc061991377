/*
 * Finds the running process whose pid matches this one and returns the package name, a colon and
 * that process's name, for example q:p for process p of package q; null when the list is null or
 * nothing matches.
 */
package com.baidu.image.framework.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        String pname = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appsList = mActivityManager.getRunningAppProcesses();
        if (appsList != null) {
            for (ActivityManager.RunningAppProcessInfo pInfo : appsList) {
                if (pid == pInfo.pid) {
                    pname = context.getPackageName() + ":" + pInfo.processName;
                    break;
                }
            }
        }
        return pname;
    }
}
