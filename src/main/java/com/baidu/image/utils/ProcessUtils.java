/*
 * Reads process and CPU information for the current process. getProcessName matches this pid among
 * the running app processes. getCpuUsage samples total CPU jiffies from /proc/stat and this
 * process's jiffies from /proc/<pid>/stat twice, 360 ms apart, and turns the two deltas into a
 * usage percentage.
 */
package com.baidu.image.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils {
    /**
     * get current process name, prefixed with the package name.
     */
    public static String getProcessName(final Context context) {
        final int pid = android.os.Process.myPid();
        final ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        String processName;
        List<ActivityManager.RunningAppProcessInfo> listAppProcess = am.getRunningAppProcesses();
        if (listAppProcess != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : listAppProcess) {
                // Returns on the first process whose pid matches; null comes back if none does or
                // the list is unavailable.
                if (pid == appProcess.pid) {
                    processName = context.getPackageName() + ":" + appProcess.processName;
                    return processName;
                }
            }
        }
        return null;
    }

    public static float getCpuUsage() {
        float cpuTime1 = getTotalCpuTime();
        float processTime1 = getProcessCpuTime();
        try {
            // An interrupted sleep is swallowed, which shortens the sampling window but lets the
            // method continue.
            Thread.sleep(360);
        } catch (Exception localException) {
        }
        float cpuTime2 = getTotalCpuTime();
        float processTime2 = getProcessCpuTime();
        // Share of all CPU time spent in this process during the interval; for example 9 process
        // jiffies out of 180 total gives 5.0.
        float cpuUsage = 100 * (processTime2 - processTime1) / (cpuTime2 - cpuTime1);
        return cpuUsage;
    }

    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The first line starts with "cpu" and two spaces, so splitting on single spaces
            // leaves an empty index 1 and puts user, nice, system, idle, iowait, irq and softirq
            // at indices 2 to 8.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6])
                + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                + Long.parseLong(cpuInfos[8]);
        return totalCpu;
    }

    public static long getProcessCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Indices 13 to 16 are utime, stime, cutime and cstime, counting from the pid at index 0.
        long processCpu = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        return processCpu;
    }

    public static boolean isSdkAbove18() {
        // JELLY_BEAN_MR2 is API 18, so this is true from API 19 on.
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
