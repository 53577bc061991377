/*
 * Rebuilds a foundtop Data from a Parcel by reading its three sections in the order
 * Data.writeToParcel wrote them.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

final class FoundTopDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }


    @Override
    public Object[] newArray(int size) {
        // Returns an array whose runtime type is Data[].
        return newFoundTopDataArray(size);
    }


    public Data[] newFoundTopDataArray(int size) {
        return new Data[size];
    }


    public Data readFromParcel(Parcel source) {
        Data data = new Data();
        // Each readValue uses the section class's loader so that class's CREATOR can be found; a
        // section written as null comes back as null.
        data.famousListInfo = (FamousListInfo) source.readValue(FamousListInfo.class.getClassLoader());
        data.beautifulListInfo = (BeautifulListInfo) source.readValue(BeautifulListInfo.class.getClassLoader());
        data.hotsearchListInfo = (HotsearchListInfo) source.readValue(HotsearchListInfo.class.getClassLoader());
        return data;
    }

}
