/*
 * Parcelable upload request with no fields of its own. Android finds its CREATOR field by name
 * when it unparcels the request.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for uploading picture
 * 
 */
public class UploadPictureRequest implements Parcelable {

    public static final Parcelable.Creator<UploadPictureRequest> CREATOR = new UploadPictureRequestCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
