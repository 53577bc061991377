/*
 * Packs uid, pid and guid strings for a detail request. They are written to a Parcel as three
 * tagged values in declaration order, and the CREATOR must read them the same way.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseDetailRequest implements Parcelable {

    String uid;
    String pid;
    String guid;

    public static final Parcelable.Creator<BrowseDetailRequest> CREATOR = new BrowseDetailRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping any two of these writes without changing the reader would silently trade the
        // values between fields, because all three are strings.
        dest.writeValue(uid);
        dest.writeValue(pid);
        dest.writeValue(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
