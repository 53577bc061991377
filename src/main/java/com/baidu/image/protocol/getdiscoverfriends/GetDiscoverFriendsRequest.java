/*
 * Stores a uid and three ints, sourceId, pn and rn, with accessors, and writes them into a Parcel
 * in the order uid, sourceId, pn, rn.
 */
package com.baidu.image.protocol.getdiscoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDiscoverFriendsRequest implements Parcelable {

    String uid;
    int sourceId;
    int pn;
    int rn;

    public static final Parcelable.Creator<GetDiscoverFriendsRequest> CREATOR = new GetDiscoverFriendsRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    /**
     * The three ints carry the same type tag, so a reader tells sourceId, pn and rn apart only by
     * position. Inserting a field between them shifts the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(sourceId);
        dest.writeValue(pn);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
