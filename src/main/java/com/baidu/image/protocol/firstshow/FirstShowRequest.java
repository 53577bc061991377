/*
 * Carries a uid string and an int type, exposes them through accessors, and writes them into a
 * Parcel with uid first.
 */
package com.baidu.image.protocol.firstshow;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstShowRequest implements Parcelable {

    String uid;
    int type;

    public static final Parcelable.Creator<FirstShowRequest> CREATOR = new FirstShowRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Swapping these two writes would change the parcel layout, and any reader that expects uid
     * and then type would break.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
