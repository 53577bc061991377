/*
 * Parcelable request mixing strings and ints: uid and pn are strings, rn and infoType are ints.
 * writeToParcel writes the four in that order and the CREATOR reads them back in the same
 * sequence.
 */
package com.baidu.image.protocol.pullnoticeex;

import android.os.Parcel;
import android.os.Parcelable;

public class PullNoticeExRequest implements Parcelable {

    String uid;
    String pn;
    int rn;
    int infoType;

    public static final Parcelable.Creator<PullNoticeExRequest> CREATOR = new PullNoticeExRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(pn);
        // rn and infoType are boxed to Integer; unset they go out as 0, while an unset uid or pn
        // goes out as null.
        dest.writeValue(rn);
        dest.writeValue(infoType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
