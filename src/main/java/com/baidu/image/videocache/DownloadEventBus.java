/*
 * Process-wide EventBus singleton that carries download actions wrapped in DownloadEvent.
 * FetchTask posts a start before each fetch run and a stop after it, and WeakActionSubscriber
 * delivers these events to its receivers.
 */
package com.baidu.image.videocache;

import com.baidu.image.framework.event.KeyedValue;

import de.greenrobot.event.EventBus;

public class DownloadEventBus extends EventBus {
    private static DownloadEventBus instance = new DownloadEventBus();

    public static DownloadEventBus getInstance() {
        return instance;
    }

    public enum DownloadAction {
        /**
         * configChanged is handled by DownloadActionReceiver, but this class has no helper that
         * posts it.
         */
        startDownload, stopDownload, configChanged
    }


    public static class DownloadEvent<T> extends KeyedValue<T> {

        public DownloadEvent(T value) {
            super(value);
        }
    }

    public static void postStartDownload() {
        // Raw DownloadEvent type; subscribers read the action back through getValue.
        getInstance().post(new DownloadEvent(DownloadAction.startDownload));
    }

    public static void postStopDownload() {
        getInstance().post(new DownloadEvent(DownloadAction.stopDownload));
    }
}
