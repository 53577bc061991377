/*
 * Collects pn, rn, uid, tag and recommentTag for one request. writeToParcel emits them as five
 * tagged values in declaration order, and the CREATOR must read them back the same way.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseHomeRecommendRequest implements Parcelable {

    int pn;
    int rn;
    String uid;
    String tag;
    String recommentTag;

    public static final Parcelable.Creator<BrowseHomeRecommendRequest> CREATOR = new BrowseHomeRecommendRequestCreator();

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

    public String getRecommentTag() {
        return recommentTag;
    }

    public void setRecommentTag(String recommentTag) {
        this.recommentTag = recommentTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: pn 0, rn 10, uid "u", tag null, recommentTag "r" goes out as Integer, Integer,
        // String, null marker, String.
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(uid);
        dest.writeValue(tag);
        // recommentTag is spelled differently from recomTags in BrowseHomeChannelRequest. Each
        // class reads and writes its own field.
        dest.writeValue(recommentTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
