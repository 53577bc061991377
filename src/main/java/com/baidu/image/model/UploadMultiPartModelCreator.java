/*
 * Rebuilds UploadMultiPartModel objects through its Parcel constructor and allocates null-filled
 * UploadMultiPartModel arrays of the requested size; the Parcelable.Creator overrides just forward
 * to the public helpers.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadMultiPartModelCreator implements Parcelable.Creator {

    @Override
    public UploadMultiPartModel createFromParcel(Parcel in) {
        return createUploadMultiPart(in);
    }

    @Override
    public UploadMultiPartModel[] newArray(int size) {
        return createUploadMultiPartArray(size);
    }

    public UploadMultiPartModel createUploadMultiPart(Parcel in) {
        return new UploadMultiPartModel(in);
    }

    public UploadMultiPartModel[] createUploadMultiPartArray(int size) {
        return new UploadMultiPartModel[size];
    }

}
