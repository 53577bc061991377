/*
 * Restores a BrowseDetailBatchRequest from a Parcel, reading uid first and then the picList of
 * BatchRequestProtocol entries, the order in which they must have been written.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseDetailBatchRequestCreator implements Parcelable.Creator {
    public BrowseDetailBatchRequest readFromParcel(Parcel parcel) {
        BrowseDetailBatchRequest request = new BrowseDetailBatchRequest();
        request.uid = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        // The BatchRequestProtocol loader lets Parcel locate that class for each element, and
        // elements are added to the request's existing list.
        parcel.readList(request.picList, BatchRequestProtocol.class.getClassLoader());
        return request;
    }

    public BrowseDetailBatchRequest[] createArray(int i) {
        return new BrowseDetailBatchRequest[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
