/*
 * Answers questions about the app's current state through the given Context: whether its process
 * is foreground, visible or running, whether it owns the top task, and whether the screen is
 * usable. The process checks look for the running process whose name equals the package name. The
 * methods share no state.
 */
package com.baidu.im.frame.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

/**
 * app状态工具类
 * 
 */
public class AppStatusUtil {
    
    /**
     * app是否在后台
     */
    @SuppressLint("NewApi")
    public static boolean isBackground(Context context) {
        // For every input, including a null Context or a null process list, the result is the
        // opposite of isVisible: foreground or visible importance gives false and anything else
        // gives true.
        if (context != null) {
            String packageName = context.getPackageName();
            ActivityManager activityManager =
                    (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (RunningAppProcessInfo appProcess : appProcesses) {
                    // The first process whose name matches decides the result; any later entries
                    // with the same name are ignored.
                    if (appProcess.processName.equals(packageName)) {
                        if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                ||
                                appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
            return true;
        }
        return true;

    }

    /**
     * app是否在前台并可见
     */
    @SuppressLint("NewApi")
    public static boolean isVisible(Context context) {
        // Only foreground or visible importance counts; a null Context, a null process list or no
        // matching process gives false.
        if (context != null) {
            ActivityManager activityManager =
                    (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();

            List<RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }

            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            ||
                            appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * app是否已启动
     */
    @SuppressLint("NewApi")
    public static boolean isRunning(Context context) {
        // True as soon as any listed process carries the package name, whatever its importance, so
        // a background process still counts as running.
        if (context != null) {
            ActivityManager activityManager =
                    (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            List<RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }

            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * app是否在前台
     */
    @SuppressLint("NewApi")
    public static boolean isTopActivity(Context context) {
        // getRunningTasks(1) asks for the single most recent task, and the app counts as in front
        // only if that task's top activity belongs to its package. A SecurityException gives
        // false.
        if (context != null) {
            ActivityManager activityManager =
                    (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runningTaskInfos;
            try {
                runningTaskInfos = activityManager.getRunningTasks(1);
                // An empty task list falls through to false.
                if (runningTaskInfos.size() > 0) {
                    if (context.getPackageName().equals(
                            runningTaskInfos.get(0).topActivity.getPackageName())) {
                        return true;
                    }
                }
            } catch (SecurityException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 屏幕是否未锁定（未锁屏或屏幕亮）
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenNotLocked(Context context) {
        // Returns false only when the keyguard is active and the screen is off. A locked but lit
        // screen, or an unlocked dark one, returns true, and a null Context returns false.
        if (context != null) {
            boolean isLocked = false;
            boolean isScreenOn = false;
            try {
                KeyguardManager keyguardManager =
                        (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
                isLocked = keyguardManager.inKeyguardRestrictedInputMode();
                PowerManager powerManager =
                        (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                // 辨别手机亮/灭屏
                isScreenOn = powerManager.isScreenOn();
            } catch (Exception e) {
                // If the keyguard query throws, isLocked stays false and the result is true; if
                // only the screen query throws, isScreenOn stays false and the result follows
                // isLocked.
                e.printStackTrace();
            }
            if (isLocked && !isScreenOn) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
