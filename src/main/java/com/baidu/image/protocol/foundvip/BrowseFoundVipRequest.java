/*
 * Stores a uid and the ints pn and rn with accessors, and writes them into a Parcel as uid, pn,
 * rn.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseFoundVipRequest implements Parcelable {

    /**
     * uid may be null, in which case writeValue records a null marker instead of a string.
     */
    String uid;
    int pn;
    int rn;

    public static final Parcelable.Creator<BrowseFoundVipRequest> CREATOR = new BrowseFoundVipRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
        dest.writeValue(pn);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
