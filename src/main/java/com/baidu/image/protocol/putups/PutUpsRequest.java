/*
 * Holds the four string parameters of an ups call: freq, picId, uid and guid. Each has a getter
 * and setter and defaults to null.
 */
package com.baidu.image.protocol.putups;

import android.os.Parcel;
import android.os.Parcelable;

public class PutUpsRequest implements Parcelable {

    String freq;
    String picId;
    String uid;
    String guid;

    public static final Parcelable.Creator<PutUpsRequest> CREATOR = new PutUpsRequestCreator();

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(freq);
        dest.writeValue(picId);
        dest.writeValue(uid);
        dest.writeValue(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
