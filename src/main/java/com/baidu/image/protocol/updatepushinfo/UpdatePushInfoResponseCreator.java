/*
 * Restores an UpdatePushInfoResponse from a Parcel, reading code, msg and a nested pushinfo Data
 * in that order. The raw Creator methods forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updatepushinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdatePushInfoResponseCreator implements Parcelable.Creator {
    public UpdatePushInfoResponse readFromParcel(Parcel in) {
        UpdatePushInfoResponse res = new UpdatePushInfoResponse();
        res.code = (Integer)in.readValue(Integer.class.getClassLoader());
        res.msg = (String)in.readValue(String.class.getClassLoader());
        // The class loader lets readValue resolve Data's CREATOR; Data itself carries no fields.
        res.data = (Data)in.readValue(Data.class.getClassLoader());
        return res;
    }

    public UpdatePushInfoResponse[] createArray(int size) {
        return new UpdatePushInfoResponse[size];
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
