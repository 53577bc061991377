/*
 * Rebuilds a BatchData from a Parcel, restoring only picList; the raw Creator methods forward to
 * typed helpers.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

final class BatchDataCreator implements Parcelable.Creator {
    public BatchData readFromParcel(Parcel parcel) {
        BatchData batchData = new BatchData();
        // readList appends into the list the new object already holds rather than replacing it, so
        // entries arrive in written order.
        parcel.readList(batchData.picList, PicDetailData.class.getClassLoader());
        return batchData;
    }

    public BatchData[] createArray(int i) {
        return new BatchData[i];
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
