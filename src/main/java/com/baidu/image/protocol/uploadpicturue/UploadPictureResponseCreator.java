/*
 * Rebuilds UploadPictureResponse objects from a Parcel by filling code, msg and data in that
 * order. The array factory simply allocates an empty array.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureResponseCreator implements Parcelable.Creator<UploadPictureResponse> {

    @Override
    public UploadPictureResponse createFromParcel(Parcel in) {
        return parseResponse(in);
    }

    @Override
    public UploadPictureResponse[] newArray(int size) {
        return newResponseArray(size);
    }

    public UploadPictureResponse parseResponse(Parcel in) {
        UploadPictureResponse response = new UploadPictureResponse();
        // readValue reads type-tagged values, so the order code, msg, data must match the order in
        // which they were written. The Data class loader lets the nested Data value be resolved.
        response.code = (Integer) in.readValue(int.class.getClassLoader());
        response.msg = (String)in.readValue(String.class.getClassLoader());
        response.data = (Data) in.readValue(Data.class.getClassLoader());
        return response;
    }

    public UploadPictureResponse[] newResponseArray(int size) {
        return new UploadPictureResponse[size];
    }
}
