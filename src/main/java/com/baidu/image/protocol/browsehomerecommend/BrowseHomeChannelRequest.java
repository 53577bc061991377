/*
 * Gathers pn, rn and four strings (column, uid, tag, recomTags) into one request. writeToParcel
 * flattens them into a Parcel in declaration order, and the CREATOR must mirror that order
 * exactly.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseHomeChannelRequest implements Parcelable {

    int pn;
    int rn;
    String column;
    String uid;
    String tag;
    String recomTags;

    public static final Parcelable.Creator<BrowseHomeChannelRequest> CREATOR = new BrowseHomeChannelRequestCreator();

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

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRecomTags() {
        return recomTags;
    }

    public void setRecomTags(String recomTags) {
        this.recomTags = recomTags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first as boxed Integers, then the four strings. Example: pn 2, rn 30,
        // column "x" and three nulls yield Integer, Integer, String and three null markers.
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(column);
        dest.writeValue(uid);
        dest.writeValue(tag);
        // recomTags is the last slot. The four strings share a type, so a reordered read would
        // silently swap their values.
        dest.writeValue(recomTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
