/*
 * Carries a uid and a contact list string as a Parcelable request, written by writeToParcel and
 * rebuilt by ContactInfoRequestCreator in the same field order.
 */
package com.baidu.image.protocol.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfoRequest implements Parcelable {
    String uid;
    String contactlist;

    public static final Parcelable.Creator<ContactInfoRequest> CREATOR = new ContactInfoRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContactlist() {
        return contactlist;
    }

    public void setContactlist(String contactlist) {
        this.contactlist = contactlist;
    }

    /**
     * writeValue tags each value with its type, so a null uid or contactlist is written and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(contactlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
