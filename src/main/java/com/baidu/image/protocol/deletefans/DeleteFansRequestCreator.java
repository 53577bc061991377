/*
 * Rebuilds a DeleteFansRequest from a Parcel for Android's Parcelable machinery: createFromParcel
 * and newArray forward to the typed helpers, and readFromParcel reads the two string fields in a
 * fixed order.
 */
package com.baidu.image.protocol.deletefans;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFansRequestCreator implements Parcelable.Creator {
    @Override
    public DeleteFansRequest createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DeleteFansRequest readFromParcel(Parcel in) {
        DeleteFansRequest instance = new DeleteFansRequest();
        // uid is read before guid because a Parcel stores values by position, not by name, so this
        // order has to match the order they were written.
        instance.uid = (String) in.readValue(String.class.getClassLoader());
        instance.guid = (String) in.readValue(String.class.getClassLoader());
        return instance;
    }

    public DeleteFansRequest[] createArray(int size) {
        return new DeleteFansRequest[size];
    }
}
