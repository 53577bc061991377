/*
 * Restores a BrowseHomeChannelResponse from a Parcel: code and msg are read as plain values, then
 * data as a nested Parcelable.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeChannelResponseCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source){
        return readFromParcel(source);
    }

    public BrowseHomeChannelResponse readFromParcel(Parcel parcel){
        BrowseHomeChannelResponse vo = new BrowseHomeChannelResponse();
        vo.code = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.msg = (String) parcel.readValue(String.class.getClassLoader());
        // readValue finds Data's CREATOR, a DataCreator, through the given loader, so this nested
        // read runs DataCreator.readFromParcel at the current parcel position.
        vo.data = (Data) parcel.readValue(Data.class.getClassLoader());
        return vo;
    }

    public Object[] newArray(int size){
        return new BrowseHomeChannelResponse[size];
    }
}
