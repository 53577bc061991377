/*
 * Defines a request with no fields of its own: it writes nothing to a Parcel, and
 * UpdateUserInfoRequestCreator builds a new instance without reading.
 */
package com.baidu.image.protocol.updateuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfoRequest implements Parcelable {
    public static final Parcelable.Creator<UpdateUserInfoRequest> CREATOR = new UpdateUserInfoRequestCreator();


    public UpdateUserInfoRequest() {
    }

    public void writeToParcel(Parcel out, int flags) {
    }

    public int describeContents() {
        return 0;
    }
}
