/*
 * Rebuilds UploadPictureModel objects through its Parcel constructor and allocates null-filled
 * UploadPictureModel arrays of the requested size; the interface overrides forward to the public
 * helpers.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureModelCreator implements Parcelable.Creator {

    @Override
    public UploadPictureModel createFromParcel(Parcel in) {
        return createUploadPicture(in);
    }

    @Override
    public UploadPictureModel[] newArray(int size) {
        return createUploadPictureArray(size);
    }

    public UploadPictureModel createUploadPicture(Parcel in) {
        return new UploadPictureModel(in);
    }

    public UploadPictureModel[] createUploadPictureArray(int size) {
        return new UploadPictureModel[size];
    }

}
