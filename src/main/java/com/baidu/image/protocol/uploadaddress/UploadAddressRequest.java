/*
 * Parcelable request carrying a uid, a phone number and a list of friend strings. Only uid has a
 * getter. writeToParcel writes the two strings with writeValue and then the list with writeList,
 * in that order.
 */
package com.baidu.image.protocol.uploadaddress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UploadAddressRequest implements Parcelable {

    String uid;
    String phoneNum;
    /**
     * The list starts empty rather than null. A later setFriends call can still replace it with
     * null.
     */
    List<String> friends = new ArrayList<String>();

    public static final Parcelable.Creator<UploadAddressRequest> CREATOR = new UploadAddressRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(phoneNum);
        // writeList stores a null list as a length of -1. Each element goes through writeValue.
        dest.writeList(friends);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
