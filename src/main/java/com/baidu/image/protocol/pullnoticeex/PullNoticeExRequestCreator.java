/*
 * Rebuilds a PullNoticeExRequest from a Parcel by reading, in order, uid and pn as strings and
 * then rn and infoType as Integers.
 */
package com.baidu.image.protocol.pullnoticeex;

import android.os.Parcel;
import android.os.Parcelable;

final class PullNoticeExRequestCreator implements
        Parcelable.Creator<PullNoticeExRequest> {
    @Override
    public PullNoticeExRequest createFromParcel(Parcel parcel) {
        return readRequest(parcel);
    }

    public PullNoticeExRequest readRequest(Parcel parcel) {
        PullNoticeExRequest
                request = new PullNoticeExRequest();

        request.uid = (String) parcel.readValue(
                String.class.getClassLoader());
        request.pn = (String) parcel.readValue(
                String.class.getClassLoader());
        // Unlike in the picturelike request, rn is read as an Integer here, so the writer must
        // store a boxed int in this slot; a string would fail the cast.
        request.rn = (Integer) parcel.readValue(
                int.class.getClassLoader());
        request.infoType = (Integer) parcel.readValue(
                int.class.getClassLoader());

        return request;
    }

    @Override
    public PullNoticeExRequest[] newArray(int size) {
        return newRequestArray(size);
    }

    public PullNoticeExRequest[] newRequestArray(int size) {
        return new PullNoticeExRequest[size];
    }
}
