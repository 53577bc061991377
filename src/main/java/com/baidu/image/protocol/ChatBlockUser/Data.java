/*
 * Holds the isdefriend integer that a ChatBlockUserResponse carries, and flattens it to a Parcel
 * so ChatBlockUserDataCreator can rebuild it.
 */
package com.baidu.image.protocol.ChatBlockUser;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    public static final Creator<Data> CREATOR = new ChatBlockUserDataCreator();

    int isdefriend;


    public int getIsdefriend() {
        return isdefriend;
    }

    public void setIsdefriend(int isdefriend) {
        this.isdefriend = isdefriend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue boxes the int and tags it with its type, which the readValue call in the
        // creator relies on.
        out.writeValue(isdefriend);
    }

}
