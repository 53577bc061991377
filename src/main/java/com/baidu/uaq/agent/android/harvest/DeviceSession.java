/*
 * Holds one device session's start time, orientation, device id, device model and an array of long
 * samples as a plain mutable record. It can be filled all at once through the five-argument
 * constructor or field by field through the setters, and values come back unchanged through the
 * getters, with no validation in between.
 */
package com.baidu.uaq.agent.android.harvest;

public class DeviceSession {

    private long startTime;

    private int orientation;

    private String deviceId;

    private String deviceModel;

    /**
     * The constructor and setSamples store this array reference as given, and getSamples returns
     * that same array, so callers share and can mutate it.
     */
    private long[] samples;

    /**
     * Leaves startTime and orientation at 0 and the three reference fields at null until setters
     * are called.
     */
    public DeviceSession() {

    }

    public DeviceSession(long startTime, int orientation, String deviceId, String deviceModel,
            long[] samples) {
        this.startTime = startTime;
        this.orientation = orientation;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.samples = samples;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSamples(long[] samples) {
        this.samples = samples;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public long[] getSamples() {
        return samples;
    }
}
