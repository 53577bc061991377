/*
 * Rebuilds a Data object from a Parcel for the Android Parcelable mechanism; Data.CREATOR points
 * at this creator.
 */
package com.baidu.image.protocol.ChatBlockUser;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatBlockUserDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data value = new Data();
        // Reads the single value that Data.writeToParcel writes, so the two must stay in step if
        // fields are added.
        value.isdefriend = (Integer) in.readValue(int.class.getClassLoader());

        return value;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }

}
