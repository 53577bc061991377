/*
 * Carries one uid string. writeToParcel flattens it into an Android Parcel, and the CREATOR, which
 * this class resolves from its own package, must read back that single value to rebuild the
 * request.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseOperativeRequest implements Parcelable {

    String uid;

    public static final Parcelable.Creator<BrowseOperativeRequest> CREATOR = new BrowseOperativeRequestCreator();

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
