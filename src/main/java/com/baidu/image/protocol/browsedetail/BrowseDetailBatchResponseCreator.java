/*
 * Restores a BrowseDetailBatchResponse from a Parcel as code, msg and then a nested BatchData,
 * read in that fixed order; the raw Creator methods forward to typed helpers.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseDetailBatchResponseCreator implements Parcelable.Creator {
    public BrowseDetailBatchResponse readFromParcel(Parcel parcel) {
        BrowseDetailBatchResponse response = new BrowseDetailBatchResponse();
        // Unboxing to int throws NullPointerException if a null was parcelled for code, so the
        // value must have been written as a non-null Integer.
        response.code = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        response.msg = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        // BatchData's loader lets readValue find the nested class and its CREATOR.
        response.data = (BatchData) parcel.readValue(BatchData.class.getClassLoader());
        return response;
    }

    public BrowseDetailBatchResponse[] createArray(int i) {
        return new BrowseDetailBatchResponse[i];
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
