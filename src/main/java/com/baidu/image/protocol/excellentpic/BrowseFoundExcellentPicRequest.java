/*
 * Stores a uid string and an int tag behind plain accessors, and writes both into a Parcel with
 * uid first.
 */
package com.baidu.image.protocol.excellentpic;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseFoundExcellentPicRequest implements Parcelable {

    String uid;
    int tag;

    public static final Parcelable.Creator<BrowseFoundExcellentPicRequest> CREATOR = new BrowseFoundExcellentPicRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * writeValue boxes tag as an Integer and puts a type tag before each value, so a null uid goes
     * out as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
