/*
 * Stores a uid, the ints pn and rn, a string cg and an int cgid, and writes all five into a Parcel
 * in that order.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

public class HotCategoryRequest implements Parcelable {

    String uid;
    int pn;
    int rn;
    String cg;
    int cgid;

    public static final Parcelable.Creator<HotCategoryRequest> CREATOR = new HotCategoryRequestCreator();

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

    /**
     * cg and cgid have setters but no getters. Callers set them, and in this class writeToParcel
     * is the only place that reads them.
     */
    public void setCg(String cg) {
        this.cg = cg;
    }

    public void setCgid(int cgid) {
        this.cgid = cgid;
    }

    /**
     * Strings that were never set go out as null markers, and ints that were never set go out as
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(cg);
        dest.writeValue(cgid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
