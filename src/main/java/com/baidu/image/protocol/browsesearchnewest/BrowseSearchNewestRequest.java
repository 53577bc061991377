/*
 * Holds the paging values pn and rn and a query string for a newest-search request, and flattens
 * them into an Android Parcel; the CREATOR field is what Parcel uses to rebuild an instance on the
 * reading side.
 */
package com.baidu.image.protocol.browsesearchnewest;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseSearchNewestRequest implements Parcelable {

    int pn;
    int rn;
    String query;

    public static final Parcelable.Creator<BrowseSearchNewestRequest> CREATOR = new BrowseSearchNewestRequestCreator();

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out in the order pn, rn, query. A Parcel keeps no field names, so the reader
        // must take them back in this same order.
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(query);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
