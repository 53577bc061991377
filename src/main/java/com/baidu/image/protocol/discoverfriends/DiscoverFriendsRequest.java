/*
 * Carries a uid, a phonebook mobile string and two timestamp strings as a Parcelable
 * discover-friends request. writeToParcel writes the four values in declaration order and
 * DiscoverFriendsRequestCreator reads them back in that order.
 */
package com.baidu.image.protocol.discoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverFriendsRequest implements Parcelable {

    /**
     * All four fields are package-private so the creator in this package can set them directly,
     * without the setters.
     */
    String uid;
    String phonebookMobile;
    String phonebookTimestamp;
    String weiboTimestamp;

    public static final Parcelable.Creator<DiscoverFriendsRequest> CREATOR = new DiscoverFriendsRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhonebookMobile() {
        return phonebookMobile;
    }

    public void setPhonebookMobile(String phonebookMobile) {
        this.phonebookMobile = phonebookMobile;
    }

    public String getPhonebookTimestamp() {
        return phonebookTimestamp;
    }

    public void setPhonebookTimestamp(String phonebookTimestamp) {
        this.phonebookTimestamp = phonebookTimestamp;
    }

    public String getWeiboTimestamp() {
        return weiboTimestamp;
    }

    public void setWeiboTimestamp(String weiboTimestamp) {
        this.weiboTimestamp = weiboTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each string, so a field left null is written and read
        // back as null.
        dest.writeValue(uid);
        dest.writeValue(phonebookMobile);
        dest.writeValue(phonebookTimestamp);
        dest.writeValue(weiboTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
