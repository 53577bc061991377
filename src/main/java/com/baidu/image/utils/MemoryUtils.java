/*
 * Reports memory figures as display strings: available system memory via ActivityManager, total
 * device RAM parsed from /proc/meminfo, the VM heap limit from Runtime, and this process's total
 * PSS. The methods work independently, and only the total-RAM result is kept in shared static
 * state.
 */
package com.baidu.image.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 内存使用率统计工具类.
 */
public class MemoryUtils {

    private static final String TAG = MemoryUtils.class
            .getSimpleName();
    /**
     * Set by the first getTotalMemory call and never reset, so whatever that call produced,
     * including "0MB" after a failure, is returned for the life of the process.
     */
    private static String totalMemoryCache = null;

    /**
     * 获取剩余内存大小.
     *
     * @return 格式化后的剩余内存大小.
     */
    @TargetApi(3)
    public static String getAvailMemory(final Context context) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // formatFileSize turns the byte count into a localized human-readable size, so unlike the
        // other methods the unit is not fixed to MB.
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取设备内存总大小.
     *
     * @return 设备内存总大小, 以MB为单位.
     */
    public static synchronized String getTotalMemory() {
        if (null == totalMemoryCache) {
            long totalMemory = 0;
            try {
                final BufferedReader localBufferedReader =
                        new BufferedReader(new FileReader("/proc/meminfo"), 1024);
                // Only the first line is read; it is expected to look like "MemTotal:  3915204
                // kB", which splits on whitespace into the label and the kilobyte count.
                final String str1 = localBufferedReader.readLine();
                if (null != str1) {
                    final String[] arrayOfString = str1.split("\\s+");
                    if (null != arrayOfString && arrayOfString.length >= 2) {
                        if (arrayOfString[0] != null && arrayOfString.length > 1
                                && arrayOfString[0].equals("MemTotal:")) {
                            final String memTotalValue = arrayOfString[1];
                            if (memTotalValue != null && !memTotalValue.isEmpty()) {
                                // Shifting right by 10 divides kilobytes by 1024 and truncates, so
                                // 3915204 kB becomes 3823 MB; any read or parse failure leaves
                                // totalMemory at 0.
                                totalMemory = Integer.valueOf(memTotalValue) >> 10;
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            totalMemoryCache = String.valueOf(totalMemory) + "MB";
        }
        return totalMemoryCache;
    }

    /**
     * 获取当前程序虚拟机能分配最大内存.
     *
     * @return 最大内存大小, 以MB为单位.
     */
    public static String getMaxMemory() {
        // Bytes shifted right by 20 give whole megabytes, so 268435456 becomes "256MB".
        final String mMaxMem = String.valueOf(Runtime.getRuntime().maxMemory() >> 20) + "MB";
        return mMaxMem;
    }

    /**
     * 获取进程占用内存, 以MB为单位.
     */
    public static String getProcessMemory(final Context context) {
        String result = null;
        if(null == context) {
           return result;
        }
        final int pid = android.os.Process.myPid();
        final ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        final Debug.MemoryInfo[] memInfo = mActivityManager.getProcessMemoryInfo(new int[] {
            pid
        });

        if (memInfo != null && memInfo.length > 0) {
            // getTotalPss reports kilobytes, so the shift by 10 yields whole MB; only one pid was
            // requested, so only the first entry is read.
            long totalPss = memInfo[0].getTotalPss() >> 10;
            result =  String.valueOf(totalPss) + "MB";
        }

        return result;
    }
}
