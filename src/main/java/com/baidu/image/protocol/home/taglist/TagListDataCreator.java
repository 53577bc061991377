/*
 * Rebuilds a taglist Data from a Parcel; its only content is the tag list, read with the
 * TagIndicatorProtocol class loader.
 */
package com.baidu.image.protocol.home.taglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagIndicatorProtocol;

final class TagListDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        // readList appends into the list it is given, so tagList must already be non-null here.
        in.readList(instance.tagList, TagIndicatorProtocol.class.getClassLoader());
        return instance;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
