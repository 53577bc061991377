/*
 * Rebuilds a GetPictureWhoLikeProtocolResponse from a Parcel by reading code, msg and then a
 * nested Data, in that order. The Creator overrides delegate to readResponse and newResponseArray.
 */
package com.baidu.image.protocol.picturelike;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the GetPictureWhoLikeProtocolResponse Parcelable.
 */
final class GetPictureWhoLikeResponseCreator implements
        Parcelable.Creator<GetPictureWhoLikeProtocolResponse> {
    @Override
    public GetPictureWhoLikeProtocolResponse createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    public GetPictureWhoLikeProtocolResponse readResponse(Parcel parcel) {
        GetPictureWhoLikeProtocolResponse
                response = new GetPictureWhoLikeProtocolResponse();

        // The cast expects the first entry in the parcel to be an Integer.
        response.code = (Integer) parcel.readValue(
                int.class.getClassLoader());
        response.msg = (String) parcel.readValue(
                String.class.getClassLoader());
        // For a Parcelable entry, readValue reads the stored class name and uses this loader to
        // find Data.CREATOR, which hands off to PictureLikeDataCreator.
        response.data = (Data) parcel.readValue(
                Data.class.getClassLoader());

        return response;
    }

    @Override
    public GetPictureWhoLikeProtocolResponse[] newArray(int size) {
        return newResponseArray(size);
    }

    public GetPictureWhoLikeProtocolResponse[] newResponseArray(int size) {
        return new GetPictureWhoLikeProtocolResponse[size];
    }
}
