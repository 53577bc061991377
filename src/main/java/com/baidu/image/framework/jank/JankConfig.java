/*
 * Turns a window of frame times into dropped-frame runs, an fps value and a jank level; evaluate
 * expects the list that countDroppedFrames produced from the same timestamps.
 */
package com.baidu.image.framework.jank;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JankConfig {

    public static enum JankLevel {

        GOOD, BAD, MEDIUM
    };

    public float badRatio = 0.2f;
    public float mediumRatio = 0.05f;
    public float refreshRate = 60;// Hz
    public float frameIntervalMs = 16.6f;// ms
    /**
     * 736 ms, which getMaxGapNanos turns into 736,000,000 ns.
     */
    public final long maxGapMs = 16 * 46; // every 736ms evaluate fps

    public long getMaxGapNanos() {
        return TimeUnit.NANOSECONDS.convert(maxGapMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds one entry per gap between consecutive frames that is longer than an interval, so 0 or 1
     * timestamps give an empty list.
     */
    public List<Integer> countDroppedFrames(List<Long> timestamps) {

        List<Integer> droppedCounts = new ArrayList<Integer>();
        long lastTimestamp = -1;

        for (Long epoch : timestamps) {
            if (lastTimestamp == -1) {
                lastTimestamp = epoch;
                continue;
            }
            int dropped = countSkippedFrames(lastTimestamp, epoch, frameIntervalMs);
            if (dropped > 0)
                droppedCounts.add(dropped);

            lastTimestamp = epoch;
        }
        return droppedCounts;
    }

    /**
     * Needs a non-empty list, since only the first and last times set the span. At 60 Hz, 733 ms
     * is 44 frames; runs 1, 2 and 2 give fps round(60/44*39) = 53 and a jank ratio of 4/44 ≈ 0.09,
     * which is MEDIUM.
     */
    public SimpleEntry<JankLevel, Long> evaluate(List<Long> timestamps, List<Integer> droppedCounts) {

        long frameCount = toFrameCount(timestamps.get(timestamps.size() - 1) - timestamps.get(0));

        int droppedTotal = 0;
        int jankySum = 0;

        for (Integer skipped : droppedCounts) {
            droppedTotal += skipped;

            if (skipped >= 2)
                jankySum += skipped;
        }

        // fps calculating
        long fps = Math.round(refreshRate / frameCount * (frameCount - droppedTotal));

        // jank evaluating
        JankLevel level;
        float jankRatio = (float)jankySum / frameCount;
        if (jankRatio >= badRatio)
            level = JankLevel.BAD;
        else if (jankRatio >= mediumRatio)
            level = JankLevel.MEDIUM;
        else
            level = JankLevel.GOOD;

        return new SimpleEntry<JankLevel, Long>(level, fps);
    }

    private long toFrameCount(long nanos) {
        return Math.round(TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) / frameIntervalMs);
    }

    /**
     * Uses whole milliseconds, truncating the gap and rounding the interval: at 60 Hz the interval
     * is 17, so a 16 ms gap gives 0, 33 ms gives 1 and 50 ms gives 2.
     */
    public static int countSkippedFrames(long startNanos, long endNanos, float frameIntervalMs) {
        long gapDeltaMs = TimeUnit.MILLISECONDS.convert(endNanos - startNanos, TimeUnit.NANOSECONDS);
        long frameIntervalCeil = Math.round(frameIntervalMs);
        return gapDeltaMs > frameIntervalCeil ? (int)(gapDeltaMs / frameIntervalCeil) : 0;
    }
}
