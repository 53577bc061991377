/*
 * Creates UploadPictureRequest instances for Android's Parcelable mechanism. Both interface
 * methods hand off to public helpers with the same behaviour.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureRequestCreator implements Parcelable.Creator<UploadPictureRequest> {

    @Override
    public UploadPictureRequest createFromParcel(Parcel in) {
        return parseRequest(in);
    }

    @Override
    public UploadPictureRequest[] newArray(int size) {
        return newRequestArray(size);
    }

    /**
     * Reads nothing from the parcel, because the request has no fields to restore. A fresh request
     * is returned whatever the parcel holds.
     */
    public UploadPictureRequest parseRequest(Parcel in) {
        UploadPictureRequest requset = new UploadPictureRequest();

        return requset;
    }

    public UploadPictureRequest[] newRequestArray(int size) {
        return new UploadPictureRequest[size];
    }
}
