/*
 * Request holder for a debug-host call that carries a single uid and writes it into a Parcel.
 */
package com.baidu.image.protocol.debughost;

import android.os.Parcel;
import android.os.Parcelable;

public class DebugHostRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<DebugHostRequest> CREATOR = new DebugHostRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the uid is written, so the matching creator must read exactly one value.
        dest.writeValue(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
