/*
 * Holds the request parameters uid, activeId, pn and rn and writes them to a Parcel in that order,
 * each with a type tag, for BrowseActiveJoinUserRequestCreator.
 */
package com.baidu.image.protocol.activejoin;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseActiveJoinUserRequest implements Parcelable {

    String uid;
    String activeId;
    /**
     * pn and rn are plain ints with no checks in their setters, so zero or negative values pass
     * through to the parcel.
     */
    int pn;
    int rn;

    public static final Parcelable.Creator<BrowseActiveJoinUserRequest> CREATOR = new BrowseActiveJoinUserRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(activeId);
        dest.writeValue(pn);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }
}
