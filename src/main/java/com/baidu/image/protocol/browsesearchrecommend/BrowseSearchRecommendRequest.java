/*
 * Bundles paging values pn and rn, a query and a uid for a recommend-search request, and
 * serialises them through Parcelable so that the registered CREATOR can restore the same four
 * values.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseSearchRecommendRequest implements Parcelable {

    int pn;
    int rn;
    String query;
    String uid;

    public static final Parcelable.Creator<BrowseSearchRecommendRequest> CREATOR = new BrowseSearchRecommendRequestCreator();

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

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each int is autoboxed, and writeValue stores a type tag before the number. The order pn,
        // rn, query, uid is the wire layout the reader must follow, and a null string is written
        // as a null marker.
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(query);
        dest.writeValue(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
