/*
 * Plain mutable holder that pairs an activity's name, class and screen orientation with a
 * timestamp and an array of frame times. It has no logic beyond its accessors and does not
 * serialize itself.
 */
package com.baidu.uaq.agent.android.harvest;

/**
 * Holds information about an Activity and an array of frame times
 */
public class ActivityInfo {
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private long timestamp = 0;

    private int orientation;

    private String activityName;

    private String activityClass;

    /**
     * Stays null until it is set through the full constructor or setFrameTimes. The array is kept
     * by reference, so later changes the caller makes to it are visible through getFrameTimes.
     */
    private long[] frameTimes = null;

    public ActivityInfo() {

    }

    public ActivityInfo(long timestamp, int orientation, String activityName, String activityClass,
                        long[] frameTimes) {
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.activityName = activityName;
        this.activityClass = activityClass;
        this.frameTimes = frameTimes;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityClass(String activityClass) {
        this.activityClass = activityClass;
    }

    public void setFrameTimes(long[] frameTimes) {
        this.frameTimes = frameTimes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityClass() {
        return activityClass;
    }

    public long[] getFrameTimes() {
        return frameTimes;
    }
}
