/*
 * Parcelable request holding uid, guid and the int isdefriend, each with a getter and a setter.
 */
package com.baidu.image.protocol.ChatBlockUser;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatBlockUserRequest implements Parcelable {

    String uid;
    String guid;
    int isdefriend;

    public static final Parcelable.Creator<ChatBlockUserRequest> CREATOR = new ChatBlockUserRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getIsdefriend() {
        return isdefriend;
    }

    public void setIsdefriend(int isdefriend) {
        this.isdefriend = isdefriend;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is uid, guid, then isdefriend boxed by writeValue. ChatBlockUserRequestCreator
        // has to read in this order, or the values shift.
        dest.writeValue(uid);
        dest.writeValue(guid);
        dest.writeValue(isdefriend);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
