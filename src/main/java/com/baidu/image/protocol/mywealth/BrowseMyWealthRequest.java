/*
 * Parcelable request carrying the strings uid and pos, written in that order; pos can be set but
 * has no getter.
 */
package com.baidu.image.protocol.mywealth;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseMyWealthRequest implements Parcelable {

    String uid;
    String pos;

    public static final Parcelable.Creator<BrowseMyWealthRequest> CREATOR = new BrowseMyWealthRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        // pos is written second even though nothing here reads it back; if unset it goes out as
        // null.
        dest.writeValue(pos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
