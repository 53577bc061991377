/*
 * Rebuilds a GetPictureWhoLikeProtocolRequest from a Parcel by reading four string values in
 * order: uid, pid, pn, rn. The overridden Creator methods only delegate to the public read and
 * array helpers.
 */
package com.baidu.image.protocol.picturelike;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the GetPictureWhoLikeProtocolRequest Parcelable.
 */
final class GetPictureWhoLikeRequestCreator implements
        Parcelable.Creator<GetPictureWhoLikeProtocolRequest> {
  @Override
  public GetPictureWhoLikeProtocolRequest createFromParcel(Parcel parcel) {
    return readRequest(parcel);
  }

    public GetPictureWhoLikeProtocolRequest readRequest(Parcel parcel) {
        GetPictureWhoLikeProtocolRequest
                request = new GetPictureWhoLikeProtocolRequest();

        // Each readValue consumes the next typed entry and Parcel entries carry no field names, so
        // this order must match the order the request was written in; swapping two writes would
        // silently exchange their values.
        request.uid = (String) parcel.readValue(
                String.class.getClassLoader());
        request.pid = (String) parcel.readValue(
                String.class.getClassLoader());
        request.pn = (String) parcel.readValue(
                String.class.getClassLoader());
        request.rn = (String) parcel.readValue(
                String.class.getClassLoader());

        return request;
    }

    @Override
    public GetPictureWhoLikeProtocolRequest[] newArray(int size) {
        return newRequestArray(size);
    }

    public GetPictureWhoLikeProtocolRequest[] newRequestArray(int size) {
        return new GetPictureWhoLikeProtocolRequest[size];
    }
}
