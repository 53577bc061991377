/*
 * Looks up this pid among running app processes and returns the package name, a colon and that
 * process's name. For the main process this gives "pkg:pkg". It returns null for a null context, a
 * missing process list or no match.
 */
package com.baidu.im.frame.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {
  public static String getCurrentProcessName(Context ctx) {
    if (ctx == null) {
      return null;
    }

    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return null;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (pid == appProcess.pid) {
        return ctx.getPackageName() + ":" + appProcess.processName;
      }
    }
    return null;
  }
}
