/*
 * Rebuilds an UpdatePushInfoRequest from a Parcel as four values in fixed order: devId, devType,
 * pushId, channelId. The untyped Creator overrides pass through to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updatepushinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdatePushInfoRequestCreator implements Parcelable.Creator {
    public UpdatePushInfoRequest readFromParcel(Parcel in) {
        UpdatePushInfoRequest res = new UpdatePushInfoRequest();
        res.devId = (String)in.readValue(String.class.getClassLoader());
        // devType is the only value cast to Integer; every other slot here is read as a String.
        res.devType = (Integer)in.readValue(Integer.class.getClassLoader());
        res.pushId = (String)in.readValue(String.class.getClassLoader());
        res.channelId = (String)in.readValue(String.class.getClassLoader());
        return res;
    }

    public UpdatePushInfoRequest[] createArray(int size) {
        return new UpdatePushInfoRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
