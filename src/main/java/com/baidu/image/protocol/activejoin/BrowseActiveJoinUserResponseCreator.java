/*
 * Rebuilds a BrowseActiveJoinUserResponse from a Parcel as a code, a message and the activejoin
 * package's Data.
 */
package com.baidu.image.protocol.activejoin;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActiveJoinUserResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActiveJoinUserResponse readFromParcel(Parcel in) {
        BrowseActiveJoinUserResponse value = new BrowseActiveJoinUserResponse();
        // code is cast to Integer and unboxed into the field; the order code, msg, data has to
        // match how the response was written.
        value.code = (Integer) in.readValue(int.class.getClassLoader());
        value.msg = (String) in.readValue(String.class.getClassLoader());
        value.data = (Data) in.readValue(Data.class.getClassLoader());
        return value;
    }

    public BrowseActiveJoinUserResponse[] createArray(int size) {
        return new BrowseActiveJoinUserResponse[size];
    }

}
