/*
 * Writes debug logs that time list scrolling and app startup. Scroll state lives in static fields:
 * startScrollStatistics records the uptime and starts FrameMonitor, and endScrollStatistics stops
 * it and logs the elapsed time once. StartupTrace keeps named offsets from its begin() in
 * insertion order and keeps only the first time for each name. record() prints them all in one
 * line. ClickTrace opens a PerfTracer section on the calling thread, which needs a matching
 * PerfTracer end call on that thread.
 */
package com.baidu.image.framework.statistics.trace;

import android.os.SystemClock;

import com.baidu.image.framework.jank.FrameMonitor;
import com.baidu.image.framework.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表滑动与启动过程的性能统计。
 */
public class ListScrollStatistics {

    private static final String TAG = "ListScrollStatistics";

    private static long scrollStartTime;

    private static int scrollClickCount;

    /**
     * Resets both counters and installs a FrameMonitor listener that only logs the fps value it
     * reports.
     */
    public static void init() {
        scrollStartTime = 0;
        scrollClickCount = 0;
        FrameMonitor.setListener(new FrameMonitor.FrameListener() {
            @Override
            public void onJankFrames(long fps) {
                Logger.debug(TAG, "scroll fps:" + fps);
            }
        });
    }

    public static void startScrollStatistics() {
        scrollStartTime = SystemClock.uptimeMillis();
        FrameMonitor.start();
    }

    public static void endScrollStatistics() {
        FrameMonitor.stop();
        // Zero means there was no start since the last end, so a repeated end, or an end without a
        // start, logs nothing; FrameMonitor.stop is still called.
        if (scrollStartTime > 0) {
            Logger.debug(TAG, "scroll time:" + (SystemClock.uptimeMillis() - scrollStartTime) + "ms");
            scrollStartTime = 0;
        }
    }

    public static void recordScrollClick() {
        scrollClickCount++;
        Logger.debug(TAG, "scroll click count:" + scrollClickCount);
    }

    public static void recordConcatTime(long time) {
        Logger.debug(TAG, "video concat time:" + time + "ms");
    }

    /**
     * 启动过程打点：各点相对Application创建时刻的耗时，首屏显示后一并输出。
     */
    public static class StartupTrace {

        /**
         * Stays 0 until begin runs, so points marked before begin hold raw uptime instead of an
         * offset.
         */
        private static long beginTime;

        private static long loadBeginTime;

        private static final Map<String, Long> points = new LinkedHashMap<String, Long>();

        public static synchronized void begin() {
            // markPoint never overwrites an existing name, so clearing here is what lets a new
            // begin record fresh times.
            points.clear();
            beginTime = SystemClock.uptimeMillis();
        }

        public static void end() {
            markPoint("appCreated");
        }

        public static void beginLoad() {
            loadBeginTime = SystemClock.uptimeMillis();
            markPoint("loadBegin");
        }

        public static void endLoad() {
            markPoint("loadEnd");
            // If beginLoad never ran, loadBeginTime is 0 and this logs the uptime since boot.
            Logger.debug(TAG, "home load time:" + (SystemClock.uptimeMillis() - loadBeginTime) + "ms");
        }

        public static void markCacheLoadStart() {
            markPoint("cacheLoadStart");
        }

        public static void markCacheShown() {
            markPoint("cacheShown");
        }

        public static void markNetworkShown() {
            markPoint("networkShown");
        }

        public static void markMainLayoutAdded() {
            markPoint("mainLayoutAdded");
        }

        public static void markHomeDrawn() {
            markPoint("homeDrawn");
        }

        public static void onHomeShown() {
            markPoint("homeShown");
        }

        public static synchronized void record() {
            StringBuilder builder = new StringBuilder("startup");
            for (Map.Entry<String, Long> point : points.entrySet()) {
                builder.append(' ').append(point.getKey()).append('=').append(point.getValue()).append("ms");
            }
            Logger.debug(TAG, builder.toString());
        }

        private static synchronized void markPoint(String name) {
            // The first mark wins: if homeShown is marked at 1200 ms and again at 3000 ms, record
            // prints homeShown=1200ms.
            if (!points.containsKey(name)) {
                points.put(name, SystemClock.uptimeMillis() - beginTime);
            }
        }
    }

    /**
     * 列表点击到详情展示的耗时。
     */
    public static class ClickTrace {

        public static void traceStart() {
            // PerfTracer names the section after the first frame outside PerfTracer, which is this
            // method, giving ListScrollStatistics$ClickTrace.traceStart.
            PerfTracer.traceStart();
        }
    }
}
