/*
 * Rebuilds a BrowseSearchRecommendRequest from a Parcel, reading pn, rn, query and uid in that
 * order. The untyped Parcelable.Creator methods forward to typed helpers.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BrowseSearchRecommendRequestCreator.
 */
final class BrowseSearchRecommendRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowseSearchRecommendRequest readFromParcel(Parcel in) {
        BrowseSearchRecommendRequest instance = new BrowseSearchRecommendRequest();
        // The order of these four reads has to match the order in which the request wrote them. If
        // the reads are shifted by one slot, a String can land under an Integer cast and throw
        // ClassCastException.
        instance.pn = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.rn = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.query = (String) in.readValue((String.class.getClassLoader()));
        instance.uid = (String) in.readValue((String.class.getClassLoader()));
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseSearchRecommendRequest[] createArray(int size) {
        return new BrowseSearchRecommendRequest[size];
    }
}
