/*
 * Carries a user id and a phonebook string as a Parcelable. writeToParcel writes both as tagged
 * strings, and CREATOR, a GetPhonebookFriendsRequestCreator, reads them back.
 */
package com.baidu.image.protocol.getphonebookfriends;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPhonebookFriendsRequest implements Parcelable {
    String uid;
    String phonebook;
    
    
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getPhonebook() {
        return phonebook;
    }
    public void setPhonebook(String phonebook) {
        this.phonebook = phonebook;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Parcelable.Creator<GetPhonebookFriendsRequest>
    CREATOR = new GetPhonebookFriendsRequestCreator();
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid must stay first and phonebook second, because that is the order the creator reads
        // them in.
        dest.writeValue(uid);
        dest.writeValue(phonebook);
       
    }

}
