/*
 * Parcelable holder for a single mobile string. writeToParcel writes it with one writeValue call,
 * so the reader behind CREATOR must read exactly one value back.
 */
package com.baidu.image.protocol.updatemobile;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    String mobile;

    public static final Parcelable.Creator<Data> CREATOR = new UpdateMobileDataCreator();

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
