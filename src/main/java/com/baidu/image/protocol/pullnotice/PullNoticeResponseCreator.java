/*
 * Rebuilds a PullNoticeResponse from a Parcel by reading code, msg and a nested pullnotice Data,
 * in that order.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the PullNoticeResponse Parcelable.
 */
final class PullNoticeResponseCreator implements
        Parcelable.Creator<PullNoticeResponse> {
    @Override
    public PullNoticeResponse createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    public PullNoticeResponse readResponse(Parcel parcel) {
        PullNoticeResponse
                response = new PullNoticeResponse();

        // The cast requires the first entry to be an Integer; an entry of any other type throws
        // ClassCastException here.
        response.code = (Integer) parcel.readValue(
                int.class.getClassLoader());
        response.msg = (String) parcel.readValue(
                String.class.getClassLoader());
        // Because Data is a Parcelable read through readValue, Parcel looks up Data.CREATOR with
        // this loader, and that creator delegates to PullNoticeDataCreator.
        response.data = (Data) parcel.readValue(
                Data.class.getClassLoader());

        return response;
    }

    @Override
    public PullNoticeResponse[] newArray(int size) {
        return newResponseArray(size);
    }

    public PullNoticeResponse[] newResponseArray(int size) {
        return new PullNoticeResponse[size];
    }
}
