/*
 * Wraps a RecordTimer and forwards each control call to the listener after the timer has changed
 * state, while the timer's onElapsed ticks become onProgress calls. Every listener call is skipped
 * while no listener is set.
 */
package com.baidu.image.ar;

import com.baidu.image.augmentedreality.RecordTimer;

import java.util.concurrent.Callable;

/**
 * 录制计时: 开始, 暂停, 继续和停止都通知监听者, 录制中每次计时报告已录的毫秒数.
 * 这些动作没有需要监听者接着执行的工作, 所以传给它的Callable为null.
 */
public class VideoRecorder implements RecordTimer.TimerListener {

    public interface RecordingListener {
        void onStart(Callable<Void> callable);

        void onPause(Callable<Void> callable);

        void onResume(Callable<Void> callable);

        void onProgress(long time);

        void onStop(Callable<Void> callable);
    }

    private RecordTimer timer = new RecordTimer();
    private RecordingListener listener;

    public VideoRecorder() {
        // Registers itself as the timer's listener, so elapsed-time ticks reach onElapsed.
        timer.setListener(this);
    }

    public void setRecordingListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The timer changes first, and then the listener is told; pause, resume and stop follow
        // the same order.
        timer.start();
        if (listener != null) {
            listener.onStart(null);
        }
    }

    public void pause() {
        timer.pause();
        if (listener != null) {
            listener.onPause(null);
        }
    }

    public void resume() {
        timer.resume();
        if (listener != null) {
            listener.onResume(null);
        }
    }

    public void stop() {
        timer.stop();
        if (listener != null) {
            listener.onStop(null);
        }
    }

    @Override
    public void onElapsed(long duration) {
        // Ticks arriving before a listener is set are dropped, not queued.
        if (listener != null) {
            listener.onProgress(duration);
        }
    }
}
