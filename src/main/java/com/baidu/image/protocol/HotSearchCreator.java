/*
 * Rebuilds HotSearch objects from a Parcel: readHotSearch reads word and url as Strings, then
 * searchNum and rankValue as Integers, and createFromParcel and newArray delegate to the two
 * helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class HotSearchCreator implements Parcelable.Creator<HotSearch> {
    HotSearchCreator() {
    }

    @Override

    public HotSearch createFromParcel(Parcel parcel) {
        return readHotSearch(parcel);
    }

    @Override

    public HotSearch[] newArray(int size) {
        return newHotSearchArray(size);
    }

    public HotSearch readHotSearch(Parcel parcel) {
        HotSearch search = new HotSearch();
        search.word = ((String) parcel.readValue(String.class.getClassLoader()));
        search.url = ((String) parcel.readValue(String.class.getClassLoader()));
        // The two Integers share a type, so only the order keeps searchNum and rankValue apart.
        search.searchNum = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        search.rankValue = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        return search;
    }

    public HotSearch[] newHotSearchArray(int size) {
        return new HotSearch[size];
    }
}
