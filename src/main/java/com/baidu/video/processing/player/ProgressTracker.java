/*
 * Tracks playback progress as a position within a frame count, plus a state code in which 100
 * marks completion. It also keeps a time and a threshold that decide expiry. The last-position
 * test short-circuits both hasReached and isExpired.
 */
package com.baidu.video.processing.player;

public class ProgressTracker {
    private int count;
    private int position;
    private long threshold;
    private long time;
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void markDone() {
        this.state = 100;
    }

    public boolean isDone() {
        return this.state == 100;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    /**
     * True at the last position, or when the stored time minus the argument exceeds the threshold;
     * for example, time 500, index 100 and threshold 300 give 400 > 300.
     */
    public boolean isExpired(long index) {
        return isLast() || this.time - index > this.threshold;
    }

    public boolean hasReached(int frameIndex) {
        if (!isLast()) {
            return this.position >= frameIndex;
        }
        return true;
    }

    public boolean isLast() {
        // With count 0 the last index is -1, so any position of zero or more counts as last.
        return this.position >= this.count - 1;
    }

    public void skipToEnd() {
        this.position = this.count - 1;
    }
}
