package com.baidu.image.protocol.dnscheck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request holder with one string that has no accessor and is written alone to a Parcel.
 */
public class DnsCheckRequest implements Parcelable {

    String str;

    public static final Parcelable.Creator<DnsCheckRequest> CREATOR = new DnsCheckRequestCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single value is written, so the creator reads exactly one.
        dest.writeValue(str);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
