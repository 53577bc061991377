/*
 * Parcelable request naming a uid and a picId, both strings, which writeToParcel writes in that
 * order for the CREATOR to read back.
 */
package com.baidu.image.protocol.picoperation;

import android.os.Parcel;
import android.os.Parcelable;

public class DeletePicsRequest implements Parcelable {

    String uid;
    String picId;

    public static final Parcelable.Creator<DeletePicsRequest> CREATOR = new DeletePicsRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The CREATOR must read uid before picId; reversing the order would silently swap the two
        // strings.
        dest.writeValue(uid);
        dest.writeValue(picId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
