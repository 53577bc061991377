/*
 * Holds the uid and column string parameters of a subscription query. Both are written to the
 * parcel in that order and read back by CREATOR in the same order, with null values kept as null
 * markers.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSubscribeRequest implements Parcelable {

    String uid;
    String column;

    public static final Parcelable.Creator<GetSubscribeRequest> CREATOR = new GetSubscribeRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(column);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
