/*
 * Rebuilds UploadPictureListModel objects through its Parcel constructor and allocates null-filled
 * arrays of the requested size; the interface overrides delegate to the two public helpers.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureListModelCreator implements Parcelable.Creator {

    @Override
    public UploadPictureListModel createFromParcel(Parcel in) {
        return createUploadPictureList(in);
    }

    @Override
    public UploadPictureListModel[] newArray(int size) {
        return createUploadPictureListArray(size);
    }

    public UploadPictureListModel createUploadPictureList(Parcel in) {
        return new UploadPictureListModel(in);
    }

    public UploadPictureListModel[] createUploadPictureListArray(int size) {
        return new UploadPictureListModel[size];
    }

}
