/*
 * Parcelable request for uid and deviceid; only uid has accessors, yet writeToParcel writes both,
 * uid first.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadUserLogRequest implements Parcelable {

    String uid;
    /**
     * Package-private with no setter, so only code in this package can assign it; if unset it is
     * parcelled as null.
     */
    String deviceid;

    public static final Parcelable.Creator<UploadUserLogRequest> CREATOR = new UploadUserLogRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(deviceid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
