/*
 * Serves as an empty payload: writeToParcel writes nothing, and UpdatePushInfoDataCreator reads
 * nothing back.
 */
package com.baidu.image.protocol.updatepushinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {
    public static final Parcelable.Creator<Data> CREATOR = new UpdatePushInfoDataCreator();

    public Data() {
    }

    public void writeToParcel(Parcel out, int flags) {
    }

    public int describeContents() {
        return 0;
    }
}
