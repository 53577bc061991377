/*
 * Parcelable.Creator that rebuilds a BrowsePersonalFollowsResponse from a Parcel; createFromParcel
 * and newArray forward to readResponse and createResponseArray.
 */
package com.baidu.image.protocol.browsepersonalfollows;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalFollowsResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createResponseArray(size);
    }


    /**
     * Reads code, msg and data in that order, matching the writer's order.
     */
    public BrowsePersonalFollowsResponse readResponse(Parcel in) {
        BrowsePersonalFollowsResponse obj = new BrowsePersonalFollowsResponse();
        obj.code = (Integer) in.readValue(int.class.getClassLoader());
        obj.msg = (String) in.readValue(String.class.getClassLoader());
        // Data's class loader lets readValue find the follows Data class and build it through
        // Data.CREATOR.
        obj.data = (Data) in.readValue(Data.class.getClassLoader());
        return obj;
    }

    public BrowsePersonalFollowsResponse[] createResponseArray(int size) {
        return new BrowsePersonalFollowsResponse[size];
    }

}
