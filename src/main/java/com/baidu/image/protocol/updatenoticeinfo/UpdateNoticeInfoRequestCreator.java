/*
 * Rebuilds an UpdateNoticeInfoRequest from a Parcel, reading uid, infoType and switchState in the
 * order writeToParcel wrote them. The untyped Creator methods forward to readFromParcel and
 * createArray.
 */
package com.baidu.image.protocol.updatenoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateNoticeInfoRequestCreator implements Parcelable.Creator {
    public UpdateNoticeInfoRequest readFromParcel(Parcel in) {
        UpdateNoticeInfoRequest res = new UpdateNoticeInfoRequest();
        res.uid = (String)in.readValue(String.class.getClassLoader());
        // The Integer is unboxed into an int field, so a null at this position would throw
        // NullPointerException instead of becoming zero.
        res.infoType = (Integer)in.readValue(Integer.class.getClassLoader());
        res.switchState = (Integer)in.readValue(Integer.class.getClassLoader());
        return res;
    }

    public UpdateNoticeInfoRequest[] createArray(int size) {
        return new UpdateNoticeInfoRequest[size];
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
