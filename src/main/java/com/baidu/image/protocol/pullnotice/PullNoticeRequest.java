/*
 * Parcelable request holding the strings uid and timestamp; writeToParcel writes them in that
 * order and the CREATOR reads them back the same way.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

public class PullNoticeRequest implements Parcelable {

    String uid;
    /**
     * Kept as a string, so it is written exactly as set and goes out as null when unset.
     */
    String timestamp;

    public static final Parcelable.Creator<PullNoticeRequest> CREATOR = new PullNoticeRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
