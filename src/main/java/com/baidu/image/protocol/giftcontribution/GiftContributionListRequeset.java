/*
 * Stores three strings (uid, guid, vid), two ints (pn, rn) and a from string, each with a getter
 * and setter, and writes all six into a Parcel in declaration order.
 */
package com.baidu.image.protocol.giftcontribution;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftContributionListRequeset implements Parcelable {

    String uid;
    String guid;
    String vid;
    int pn;
    int rn;
    String from;

    /**
     * The factory assigned here is a GiftContributionListRequestCreator. Android finds it through
     * this public static CREATOR field when it rebuilds the object.
     */
    public static final Parcelable.Creator<GiftContributionListRequeset> CREATOR = new GiftContributionListRequestCreator();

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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The order is uid, guid, vid, pn, rn, from. Strings that were never set go out as null
     * markers, and ints that were never set go out as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(guid);
        dest.writeValue(vid);
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(from);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
