/*
 * Parcelable.Creator that rebuilds a BrowsePersonalPublishResponse from a Parcel; createFromParcel
 * and newArray forward to readResponse and createResponseArray.
 */
package com.baidu.image.protocol.browsepersonalpublish;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalPublishResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createResponseArray(size);
    }


    /**
     * Reads code, msg and data in that order, matching the writer.
     */
    public BrowsePersonalPublishResponse readResponse(Parcel in) {
        BrowsePersonalPublishResponse obj = new BrowsePersonalPublishResponse();
        obj.code = (Integer) in.readValue(int.class.getClassLoader());
        obj.msg = (String) in.readValue(String.class.getClassLoader());
        // Data's class loader lets readValue find this package's Data class and build it via
        // Data.CREATOR.
        obj.data = (Data) in.readValue(Data.class.getClassLoader());
        return obj;
    }

    public BrowsePersonalPublishResponse[] createResponseArray(int size) {
        return new BrowsePersonalPublishResponse[size];
    }

}
