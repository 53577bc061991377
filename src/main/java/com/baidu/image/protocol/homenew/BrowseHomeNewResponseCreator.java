/*
 * Rebuilds a BrowseHomeNewResponse from a Parcel in the order code, msg, data; the raw Creator
 * methods delegate to the typed ones.
 */
package com.baidu.image.protocol.homenew;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeNewResponseCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseHomeNewResponse readFromParcel(Parcel in) {
        BrowseHomeNewResponse instance = new BrowseHomeNewResponse();
        instance.code = (Integer) in.readValue(int.class.getClassLoader());
        instance.msg = (String) in.readValue(String.class.getClassLoader());
        // A nested Data is unmarshalled through its own creator, found with Data's class loader; a
        // null written here yields null data.
        instance.data = (Data) in.readValue(Data.class.getClassLoader());
        return instance;
    }

    public BrowseHomeNewResponse[] createArray(int size) {
        return new BrowseHomeNewResponse[size];
    }
}
