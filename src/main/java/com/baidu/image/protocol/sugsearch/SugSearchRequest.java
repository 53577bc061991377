/*
 * Carries one search word, wd, across a Parcel, and SugSearchRequestCreator reads it back.
 */
package com.baidu.image.protocol.sugsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class SugSearchRequest implements Parcelable {
    String wd;
    public static final Parcelable.Creator<SugSearchRequest> CREATOR = new SugSearchRequestCreator();

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null wd is written and comes back as null.
        dest.writeValue(wd);
    }
}
