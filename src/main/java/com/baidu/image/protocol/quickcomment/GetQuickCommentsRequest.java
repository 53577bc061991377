/*
 * Carries the single uid for a quick-comments request and parcels it as the only value, which
 * CREATOR reads back.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

public class GetQuickCommentsRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<GetQuickCommentsRequest> CREATOR = new GetQuickCommentsRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
