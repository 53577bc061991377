/*
 * Rebuilds a ChatBlockUserRequest from a Parcel, setting its uid, guid and isdefriend fields
 * directly as package-private members.
 */
package com.baidu.image.protocol.ChatBlockUser;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatBlockUserRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ChatBlockUserRequest readFromParcel(Parcel in) {
        ChatBlockUserRequest value = new ChatBlockUserRequest();
        // The three reads follow a fixed order that has to match the order in which the request's
        // fields were written to the parcel; a change in one place needs the same change in the
        // other.
        value.uid = (String) in.readValue(String.class.getClassLoader());
        value.guid = (String) in.readValue(String.class.getClassLoader());
        value.isdefriend = (Integer) in.readValue(int.class.getClassLoader());
        return value;
    }

    public ChatBlockUserRequest[] createArray(int size) {
        return new ChatBlockUserRequest[size];
    }

}
