/*
 * Restores an UpdateNoticeInfoResponse from a Parcel by reading code, msg and a nested noticeinfo
 * Data in that fixed order. The raw Creator overrides hand off to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updatenoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateNoticeInfoResponseCreator implements Parcelable.Creator {
    public UpdateNoticeInfoResponse readFromParcel(Parcel in) {
        UpdateNoticeInfoResponse res = new UpdateNoticeInfoResponse();
        res.code = (Integer)in.readValue(Integer.class.getClassLoader());
        res.msg = (String)in.readValue(String.class.getClassLoader());
        // Data's class loader lets readValue find the nested Parcelable and its CREATOR, which
        // reads the property map.
        res.data = (Data)in.readValue(Data.class.getClassLoader());
        return res;
    }

    public UpdateNoticeInfoResponse[] createArray(int size) {
        return new UpdateNoticeInfoResponse[size];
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
