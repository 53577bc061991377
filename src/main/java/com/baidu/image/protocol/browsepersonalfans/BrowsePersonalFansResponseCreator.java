/*
 * Restores a BrowsePersonalFansResponse from a Parcel in this order: code, then msg, then the
 * nested Data payload.
 */
package com.baidu.image.protocol.browsepersonalfans;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalFansResponseCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowsePersonalFansResponse readFromParcel(Parcel parcel) {
        BrowsePersonalFansResponse vo = new BrowsePersonalFansResponse();
        vo.code = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.msg = (String) parcel.readValue(String.class.getClassLoader());
        // This resolves to the fans package's Data, whose CREATOR is PersonalFansDataCreator, so
        // that class reads the fans list at this point.
        vo.data = (Data) parcel.readValue(Data.class.getClassLoader());
        return vo;
    }

    public Object[] newArray(int size) {
        return new BrowsePersonalFansResponse[size];
    }
}
