/*
 * Rebuilds a BrowseSearchRecommendResponse from a Parcel by reading code, msg and data in that
 * order. newArray and createFromParcel delegate to typed helpers.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BrowseSearchRecommendResponseCreator.
 */
final class BrowseSearchRecommendResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowseSearchRecommendResponse readFromParcel(Parcel in) {
        BrowseSearchRecommendResponse instance = new BrowseSearchRecommendResponse();
        instance.code = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.msg = (String) in.readValue((String.class.getClassLoader()));
        // Data here is this package's Data, so readValue reaches its CREATOR,
        // RecommendDataCreator, through the class name stored in the parcel. A null written in
        // this slot reads back as null.
        instance.data = (Data) in.readValue((Data.class.getClassLoader()));
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseSearchRecommendResponse[] createArray(int size) {
        return new BrowseSearchRecommendResponse[size];
    }
}
