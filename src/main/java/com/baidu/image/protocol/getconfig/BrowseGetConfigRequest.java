/*
 * Holds a user id and a config key that travel between Android components as a Parcelable, and the
 * creator held in CREATOR rebuilds them on the receiving side.
 */
package com.baidu.image.protocol.getconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseGetConfigRequest implements Parcelable{
    String uid;
    String configkey;
    
    
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getConfigkey() {
        return configkey;
    }
    public void setConfigkey(String configkey) {
        this.configkey = configkey;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is the wire format: the creator reads uid first and then configkey, so
        // swapping these two lines breaks decoding.
        dest.writeValue(uid);
        dest.writeValue(configkey);
    }
    
    public static final Parcelable.Creator<BrowseGetConfigRequest>
    CREATOR = new BrowseGetConfigRequestCreator();

}
