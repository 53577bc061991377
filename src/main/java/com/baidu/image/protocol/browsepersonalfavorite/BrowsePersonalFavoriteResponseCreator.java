/*
 * Parcelable.Creator that rebuilds a BrowsePersonalFavoriteResponse from a Parcel;
 * createFromParcel and newArray forward to readResponse and createResponseArray.
 */
package com.baidu.image.protocol.browsepersonalfavorite;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalFavoriteResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createResponseArray(size);
    }


    /**
     * Reads code, msg and data in that order; the writer must use the same order.
     */
    public BrowsePersonalFavoriteResponse readResponse(Parcel in) {
        BrowsePersonalFavoriteResponse obj = new BrowsePersonalFavoriteResponse();
        obj.code = (Integer) in.readValue(int.class.getClassLoader());
        obj.msg = (String) in.readValue(String.class.getClassLoader());
        // Passing Data's class loader lets readValue locate the Data class and rebuild it through
        // Data.CREATOR.
        obj.data = (Data) in.readValue(Data.class.getClassLoader());
        return obj;
    }

    public BrowsePersonalFavoriteResponse[] createResponseArray(int size) {
        return new BrowsePersonalFavoriteResponse[size];
    }

}
