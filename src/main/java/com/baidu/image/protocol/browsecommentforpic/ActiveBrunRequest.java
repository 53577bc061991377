/*
 * Wraps a single uid string for parceling. writeToParcel emits just that one value, so the CREATOR
 * must read exactly one slot to restore it.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveBrunRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<ActiveBrunRequest> CREATOR = new ActiveBrunRequestCreator();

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
