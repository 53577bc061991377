/*
 * Rebuilds a PullNoticeNumRequest from a Parcel that holds one string, uid. The Creator overrides
 * forward to readRequest and newRequestArray.
 */
package com.baidu.image.protocol.pullnoticenum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the PullNoticeNumRequest Parcelable.
 */
final class PullNoticeNumRequestCreator implements
        Parcelable.Creator<PullNoticeNumRequest> {
  @Override
  public PullNoticeNumRequest createFromParcel(Parcel parcel) {
    return readRequest(parcel);
  }

    public PullNoticeNumRequest readRequest(Parcel parcel) {
        PullNoticeNumRequest
                request = new PullNoticeNumRequest();

        // As the only field read, uid must be the entry at the parcel's current position.
        request.uid = (String) parcel.readValue(
                String.class.getClassLoader());

        return request;
    }

    @Override
    public PullNoticeNumRequest[] newArray(int size) {
        return newRequestArray(size);
    }

    /**
     * Called when a Parcel reads a typed array; every slot starts null.
     */
    public PullNoticeNumRequest[] newRequestArray(int size) {
        return new PullNoticeNumRequest[size];
    }
}
