// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.model;

/** The push advertising counters as read back from the device. */
public class PushAdStatus {
    private int adSwitch;
    private int maxCount;
    private int serverMaxCount;
    private int curCount;
    private long curTimeStamp;

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setServerMaxCount(int serverMaxCount) {
        this.serverMaxCount = serverMaxCount;
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    public void setCurTimeStamp(long curTimeStamp) {
        this.curTimeStamp = curTimeStamp;
    }
}
