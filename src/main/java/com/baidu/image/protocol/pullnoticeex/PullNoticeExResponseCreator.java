/*
 * Rebuilds a PullNoticeExResponse from a Parcel by reading code, then msg, then a nested
 * pullnoticeex Data. The Creator overrides delegate to the read and array helpers.
 */
package com.baidu.image.protocol.pullnoticeex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the PullNoticeExResponse Parcelable.
 */
final class PullNoticeExResponseCreator implements
        Parcelable.Creator<PullNoticeExResponse> {
    @Override
    public PullNoticeExResponse createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    public PullNoticeExResponse readResponse(Parcel parcel) {
        PullNoticeExResponse
                response = new PullNoticeExResponse();

        response.code = (Integer) parcel.readValue(
                int.class.getClassLoader());
        response.msg = (String) parcel.readValue(
                String.class.getClassLoader());
        // readValue reads the class name written ahead of the Data fields and uses this loader to
        // reach Data.CREATOR, so PullNoticeExDataCreator restores the nested Data.
        response.data = (Data) parcel.readValue(
                Data.class.getClassLoader());

        return response;
    }

    @Override
    public PullNoticeExResponse[] newArray(int size) {
        return newResponseArray(size);
    }

    public PullNoticeExResponse[] newResponseArray(int size) {
        return new PullNoticeExResponse[size];
    }
}
