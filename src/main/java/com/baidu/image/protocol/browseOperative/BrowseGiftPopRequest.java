/*
 * Holds a uid and an int debug value and writes both to a Parcel, uid first, for
 * BrowseGiftPopRequestCreator.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseGiftPopRequest implements Parcelable {

    String uid;
    /**
     * debug has no accessor here, so it stays 0 unless package code assigns it, yet it is still
     * written to the parcel.
     */
    int debug;

    public static final Parcelable.Creator<BrowseGiftPopRequest> CREATOR = new BrowseGiftPopRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(debug);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
