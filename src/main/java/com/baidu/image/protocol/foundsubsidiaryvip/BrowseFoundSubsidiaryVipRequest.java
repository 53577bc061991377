/*
 * Stores a uid, two ints pn and rn, and a tagname string, each with accessors. Writes them into a
 * Parcel in the order uid, pn, rn, tagname.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseFoundSubsidiaryVipRequest implements Parcelable {

    String uid;
    int pn;
    int rn;
    String tagname;

    public static final Parcelable.Creator<BrowseFoundSubsidiaryVipRequest> CREATOR = new BrowseFoundSubsidiaryVipRequestCreator();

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

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    /**
     * Each writeValue puts a type tag before its value, so the int rn and the string tagname stay
     * distinguishable. A reader must still follow this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(tagname);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
