/*
 * One upload chunk that can cross a Parcel; the Parcel constructor must read the fields in exactly
 * the order writeToParcel writes them.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chunk of a video upload: its number, byte range [start, end), and the server's reply once
 * uploaded.
 */
public class UploadMultiPartModel implements Parcelable {

    public int partNumber;
    public long start;
    public long end;
    /**
     * Parcelled as int 1 or 0; on reading, only 1 becomes true again.
     */
    public boolean uploaded;
    /**
     * Null until set; writeString and readString carry a null through unchanged.
     */
    public String result;

    public static final Creator<UploadMultiPartModel> CREATOR = new UploadMultiPartModelCreator();

    /**
     * Leaves every field at zero, false or null.
     */
    public UploadMultiPartModel() {
    }

    protected UploadMultiPartModel(Parcel in) {
        partNumber = in.readInt();
        start = in.readLong();
        end = in.readLong();
        uploaded = in.readInt() == 1;
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partNumber);
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeInt(uploaded ? 1 : 0);
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
