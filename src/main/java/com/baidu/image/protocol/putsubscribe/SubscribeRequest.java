/*
 * Holds the three string parameters of a subscribe call, uid, tagname and flag, filled through
 * setters and read through getters. writeToParcel writes them in that order and CREATOR must read
 * the same order. Any field left unset is written as a null marker rather than rejected.
 */
package com.baidu.image.protocol.putsubscribe;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeRequest implements Parcelable {

    String uid;
    String tagname;
    String flag;

    public static final Parcelable.Creator<SubscribeRequest> CREATOR = new SubscribeRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(tagname);
        dest.writeValue(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
