/*
 * Re-posts itself on the Choreographer each frame and buffers frame times. Once a frame lands more
 * than the configured gap after the window start, the buffered times go to JankConfig and the
 * resulting fps goes to the listener. setRunning(false) takes effect on the next frame.
 */
package com.baidu.image.framework.jank;

import android.annotation.TargetApi;
import android.view.Choreographer;
import android.view.Choreographer.FrameCallback;

import com.baidu.image.framework.jank.FrameMonitor.FrameListener;
import com.baidu.image.framework.jank.JankConfig.JankLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

@TargetApi(16)
public class FrameCollector implements FrameCallback {

    private List<Long> frameTimestamps;
    private JankConfig config;
    private FrameListener listener;
    private long windowStartNanos = 0;
    private boolean running = true;

    public FrameCollector(JankConfig config, FrameListener listener) {

        this.config = config;
        this.frameTimestamps = new ArrayList<Long>();
        this.listener = listener;
    }

    public void setRunning(boolean r) {
        running = r;
    }

    @Override
    public void doFrame(long frameTimeNanos) {

        // Returning before the re-post ends the callback chain; reset also drops config, so
        // FrameMonitor builds a fresh collector on each start.
        if (!running) {
            reset();
            return;
        }

        // init window
        if (windowStartNanos == 0)
            windowStartNanos = frameTimeNanos;

        // check window
        if (isWindowExpired(frameTimeNanos))
            flushWindow(frameTimeNanos);

        // collect
        frameTimestamps.add(frameTimeNanos);

        // register next frame callback
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Runs before the expiring frame is added, so that frame opens the new window; the frame that
     * sets any window start is always added too, so the list handed on is never empty.
     */
    private void flushWindow(long nowNanos) {

        List<Long> toEvaluate = new ArrayList<Long>();
        toEvaluate.addAll(frameTimestamps);

        reportJank(toEvaluate);
        // reset data
        frameTimestamps.clear();
        windowStartNanos = nowNanos;
    }

    private boolean isWindowExpired(long nowNanos) {
        return nowNanos - windowStartNanos > config.getMaxGapNanos();
    }

    private void reset() {
        frameTimestamps.clear();
        config = null;
    }

    private void reportJank(List<Long> timestamps) {

        List<Integer> droppedFrameCounts = config.countDroppedFrames(timestamps);
        Entry<JankLevel, Long> fpsInfo = config.evaluate(timestamps, droppedFrameCounts);

        if (listener != null) {
            // Only the fps half of the evaluation reaches the listener.
            listener.onJankFrames(fpsInfo.getValue());
        }
    }
}
