/*
 * Pairs two identifier strings, uid and guid, with accessors, and writes them into a Parcel with
 * uid first and then guid.
 */
package com.baidu.image.protocol.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendFilterRequest implements Parcelable {

    String uid;
    String guid;

    public static final Parcelable.Creator<FriendFilterRequest> CREATOR = new FriendFilterRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Either string may be null, and writeValue records that as a null value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(guid);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
