/*
 * Rebuilds a PullNoticeNumResponse from a Parcel by reading code, msg and a nested pullnoticenum
 * Data, in that order.
 */
package com.baidu.image.protocol.pullnoticenum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the PullNoticeNumResponse Parcelable.
 */
final class PullNoticeNumResponseCreator implements
        Parcelable.Creator<PullNoticeNumResponse> {
    @Override
    public PullNoticeNumResponse createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    public PullNoticeNumResponse readResponse(Parcel parcel) {
        PullNoticeNumResponse
                response = new PullNoticeNumResponse();

        // The cast to Integer expects the writer to have put an int in the first slot.
        response.code = (Integer) parcel.readValue(
                int.class.getClassLoader());
        response.msg = (String) parcel.readValue(
                String.class.getClassLoader());
        // Parcel resolves Data.CREATOR through this loader, and that creator passes the four
        // counters to PullNoticeNumDataCreator.
        response.data = (Data) parcel.readValue(
                Data.class.getClassLoader());

        return response;
    }

    @Override
    public PullNoticeNumResponse[] newArray(int size) {
        return newResponseArray(size);
    }

    public PullNoticeNumResponse[] newResponseArray(int size) {
        return new PullNoticeNumResponse[size];
    }
}
