/*
 * Rebuilds a ChatBlockUserResponse from a Parcel as a numeric code, a message string and a nested
 * Data payload.
 */
package com.baidu.image.protocol.ChatBlockUser;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatBlockUserResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ChatBlockUserResponse readFromParcel(Parcel in) {
        ChatBlockUserResponse value = new ChatBlockUserResponse();
        value.code = (Integer) in.readValue(int.class.getClassLoader());
        value.msg = (String) in.readValue(String.class.getClassLoader());
        // readValue with Data's class loader lets the parcel load the Parcelable class named in
        // the stream and rebuild it through that class's CREATOR.
        value.data = (Data) in.readValue(Data.class.getClassLoader());
        return value;
    }

    public ChatBlockUserResponse[] createArray(int size) {
        return new ChatBlockUserResponse[size];
    }

}
