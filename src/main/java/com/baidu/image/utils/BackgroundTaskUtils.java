package com.baidu.image.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs short jobs off the main thread, one after another, on a single shared worker thread.
 */
public class BackgroundTaskUtils {

    private static Handler backgroundHandler;

    /**
     * The worker is started on first use and kept for the life of the process.
     */
    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("BackgroundTask");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public static void execute(Runnable task) {
        getBackgroundHandler().post(task);
    }

    public static void post(Runnable task) {
        getBackgroundHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        getBackgroundHandler().postDelayed(task, delay);
    }
}
