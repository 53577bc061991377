/*
 * Carries the string pair uid and lasttime as a Parcelable; callers fill them through the setters,
 * then writeToParcel flattens both for the CREATOR to restore.
 */
package com.baidu.image.protocol.indexfollownotice;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexFollowNoticeRequest implements Parcelable {

    String uid;
    String lasttime;

    public static final Parcelable.Creator<IndexFollowNoticeRequest> CREATOR = new IndexFollowNoticeRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid is written first and lasttime second, so the CREATOR must read them in that order or
        // the two values come back swapped.
        dest.writeValue(uid);
        dest.writeValue(lasttime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
