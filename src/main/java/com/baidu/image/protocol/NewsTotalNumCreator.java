/*
 * Rebuilds NewsTotalNum objects from a Parcel: readNewsTotalNum reads a single tagged Integer into
 * newsNum, and a parcel that holds another type at that position makes the cast throw
 * ClassCastException. newArray allocates a null-filled array.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsTotalNumCreator implements Parcelable.Creator<NewsTotalNum> {
    NewsTotalNumCreator() {
    }

    @Override

    public NewsTotalNum createFromParcel(Parcel parcel) {
        return readNewsTotalNum(parcel);
    }

    @Override

    public NewsTotalNum[] newArray(int size) {
        return newNewsTotalNumArray(size);
    }

    public NewsTotalNum readNewsTotalNum(Parcel parcel) {
        NewsTotalNum num = new NewsTotalNum();
        num.newsNum = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        return num;
    }

    public NewsTotalNum[] newNewsTotalNumArray(int size) {
        return new NewsTotalNum[size];
    }
}
