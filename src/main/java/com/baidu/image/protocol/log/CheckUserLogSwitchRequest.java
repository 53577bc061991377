/*
 * Parcelable wrapper around one string, uid, which writeToParcel writes as a single tagged value
 * for the CREATOR to read back.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckUserLogSwitchRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<CheckUserLogSwitchRequest> CREATOR = new CheckUserLogSwitchRequestCreator();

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
