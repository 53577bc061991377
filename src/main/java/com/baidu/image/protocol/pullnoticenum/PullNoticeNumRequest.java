/*
 * Parcelable request carrying one string, uid, which writeToParcel writes as the only value for
 * the CREATOR to read back.
 */
package com.baidu.image.protocol.pullnoticenum;

import android.os.Parcel;
import android.os.Parcelable;

public class PullNoticeNumRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<PullNoticeNumRequest> CREATOR = new PullNoticeNumRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
