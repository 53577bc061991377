/*
 * Recreates a noticeinfo Data from a Parcel by reading back the property map written as one value.
 * The raw Creator overrides defer to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updatenoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class UpdateNoticeInfoDataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel in) {
        Data res = new Data();
        // Replaces the empty default map outright rather than merging into it.
        res.additionalProperties = (Map<String, Object>)in
                .readValue(Map.class.getClassLoader());
        return res;
    }

    public Data[] createArray(int size) {
        return new Data[size];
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
