/*
 * Holds request parameters for one call, a uid, the int values pn and rn, and an activeId string,
 * and writes them to a Parcel as four tagged values for BrowseActiveRequestCreator.
 */
package com.baidu.image.protocol.active;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseActiveRequest implements Parcelable {

    String uid;
    int pn;
    int rn;
    String activeId;

    public static final Parcelable.Creator<BrowseActiveRequest> CREATOR = new BrowseActiveRequestCreator();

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

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is uid, pn, rn, activeId, while the activejoin and activepic requests put
        // activeId second, so readers for these classes cannot be shared.
        dest.writeValue(uid);
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(activeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
