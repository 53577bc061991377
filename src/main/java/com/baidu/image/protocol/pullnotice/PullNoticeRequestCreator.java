/*
 * Rebuilds a PullNoticeRequest from a Parcel by reading uid and then timestamp as strings. The
 * Creator overrides delegate to readRequest and newRequestArray.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

final class PullNoticeRequestCreator implements
        Parcelable.Creator<PullNoticeRequest> {
    @Override
    public PullNoticeRequest createFromParcel(Parcel parcel) {
        return readRequest(parcel);
    }

    public PullNoticeRequest readRequest(Parcel parcel) {
        PullNoticeRequest
                request = new PullNoticeRequest();

        // Order matters: reading timestamp first would put each value into the other field without
        // raising any error.
        request.uid = (String) parcel.readValue(
                String.class.getClassLoader());
        request.timestamp = (String) parcel.readValue(
                String.class.getClassLoader());

        return request;
    }

    @Override
    public PullNoticeRequest[] newArray(int size) {
        return newRequestArray(size);
    }

    public PullNoticeRequest[] newRequestArray(int size) {
        return new PullNoticeRequest[size];
    }
}
