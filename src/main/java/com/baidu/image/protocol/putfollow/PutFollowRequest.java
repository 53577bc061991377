/*
 * Parcelable request holding three strings, uid, guid and follow; writeToParcel writes them in
 * that order and the CREATOR reads them back the same way.
 */
package com.baidu.image.protocol.putfollow;

import android.os.Parcel;
import android.os.Parcelable;

public class PutFollowRequest implements Parcelable {

    String uid;
    String guid;
    /**
     * follow is a string rather than a boolean, so it is sent exactly as set and is null when
     * unset.
     */
    String follow;

    public static final Parcelable.Creator<PutFollowRequest> CREATOR = new PutFollowRequestCreator();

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

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(guid);
        dest.writeValue(follow);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }
}
