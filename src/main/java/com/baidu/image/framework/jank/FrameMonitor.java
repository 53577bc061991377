/*
 * Static switch for frame monitoring on API 16 and later. start reads the display refresh rate
 * into one shared JankConfig and posts a new FrameCollector, and stop halts that collector on its
 * next frame. The listener is captured when the collector is built, so setListener must come
 * before start to take effect.
 */
package com.baidu.image.framework.jank;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Choreographer;
import android.view.WindowManager;

import com.baidu.image.utils.ResourceUtils;

public class FrameMonitor {

    public interface FrameListener {

        void onJankFrames(long fps);
    }

    private static JankConfig config = new JankConfig();
    private static FrameCollector collector;
    private static FrameListener listener;
    private static boolean started = false;

    public static void setListener(FrameListener l) {
        FrameMonitor.listener = l;
    }

    @TargetApi(16)
    public static void start() {

        // The started flag keeps a second start from posting a second collector.
        if (isSupported() && !started) {

            started = true;

            applyRefreshRate();

            collector = new FrameCollector(config, listener);
            Choreographer.getInstance().postFrameCallback(collector);
        }
    }

    public static void stop() {

        if (isSupported()) {

            started = false;
            if (collector != null) {
                collector.setRunning(false);
                collector = null;
            }
        }
    }

    private static void applyRefreshRate() {
        float refreshRate = readRefreshRate();
        config.refreshRate = refreshRate;
        // At 60 Hz this gives 16.67 ms per frame, replacing the 16.6 default.
        config.frameIntervalMs = 1000 / refreshRate;
    }

    private static float readRefreshRate() {
        return ((WindowManager) ResourceUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRefreshRate();
    }

    private static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
