/*
 * Reconstructs an IndexFollowNoticeRequest from a Parcel: createFromParcel forwards to
 * readFromParcel, which reads two string values in sequence, and newArray forwards to createArray
 * for typed arrays.
 */
package com.baidu.image.protocol.indexfollownotice;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexFollowNoticeRequestCreator implements
        Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public IndexFollowNoticeRequest readFromParcel(Parcel source) {
        IndexFollowNoticeRequest request = new IndexFollowNoticeRequest();

        // Reads follow write order: uid first, then lasttime; swapping them would swap the two
        // strings.
        request.uid = (String) source.readValue(String.class.getClassLoader());
        request.lasttime = (String) source
                .readValue(String.class.getClassLoader());

        return request;
    }

    public IndexFollowNoticeRequest[] createArray(int size) {
        return new IndexFollowNoticeRequest[size];
    }
}
