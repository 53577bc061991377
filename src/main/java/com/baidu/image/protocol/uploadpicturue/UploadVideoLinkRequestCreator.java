/*
 * Rebuilds UploadVideoLinkRequest without consuming any parcel data.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadVideoLinkRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public UploadVideoLinkRequest readFromParcel(Parcel in) {
        UploadVideoLinkRequest instance = new UploadVideoLinkRequest();
        // Nothing is read, which matches the empty writeToParcel, so the parcel position stays
        // where it was.
        return instance;
    }

    public UploadVideoLinkRequest[] newTypedArray(int size) {
        return new UploadVideoLinkRequest[size];
    }

}
