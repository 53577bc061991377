// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.model;

/** The push advertising counters kept on the device. */
public class PushAdInfo {
    public int adSwitch;
    public int maxCount;
    public int serverMaxCount;
    public int curCount;
    public long curTimeStamp;

    public String getClientInfo() {
        return "adSwitch=" + adSwitch + " maxCount=" + maxCount + " serverMaxCount=" + serverMaxCount
                + " curCount=" + curCount + " curTimeStamp=" + curTimeStamp;
    }
}
