package com.baidu.image.protocol.sugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a query string q and a list of suggestion strings s. It parcels q first and then the list.
 */
public class SugSearchResponse implements Parcelable {

    String q;
    /**
     * Starts as an empty list, so getS never returns null unless the field is replaced. writeList
     * writes its size and then each string.
     */
    List<String> s = new ArrayList<String>();

    public static final Parcelable.Creator<SugSearchResponse> CREATOR = new SugSearchResponseCreator();

    public List<String> getS() {
        return s;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(q);
        dest.writeList(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
