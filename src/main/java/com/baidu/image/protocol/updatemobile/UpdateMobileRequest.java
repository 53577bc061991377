/*
 * Parcelable request carrying one uid string. writeToParcel writes only that field, with
 * writeValue, so the reader paired through CREATOR has exactly one value to read.
 */
package com.baidu.image.protocol.updatemobile;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateMobileRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<UpdateMobileRequest> CREATOR = new UpdateMobileRequestCreator();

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
