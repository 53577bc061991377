/*
 * Restores an UpdateUserInfoResponse from a Parcel by reading code, msg and a UserInfoProtocol
 * payload in that order. The untyped Creator overrides defer to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updateuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class UpdateUserInfoResponseCreator implements Parcelable.Creator {
    public UpdateUserInfoResponse readFromParcel(Parcel in) {
        UpdateUserInfoResponse res = new UpdateUserInfoResponse();
        res.code = (Integer)in.readValue(Integer.class.getClassLoader());
        res.msg = (String)in.readValue(String.class.getClassLoader());
        // UserInfoProtocol's class loader is passed in so that readValue can resolve that class
        // when the nested value is a Parcelable.
        res.data = (UserInfoProtocol)in.readValue(UserInfoProtocol.class
                .getClassLoader());
        return res;
    }

    public UpdateUserInfoResponse[] createArray(int size) {
        return new UpdateUserInfoResponse[size];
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
