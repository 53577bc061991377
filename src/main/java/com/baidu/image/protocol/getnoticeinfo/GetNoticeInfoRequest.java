/*
 * Holds a single uid string with a getter and setter, and writes it as the only value in a Parcel.
 * A null uid is written as a null marker.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNoticeInfoRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<GetNoticeInfoRequest> CREATOR = new GetNoticeInfoRequestCreator();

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
