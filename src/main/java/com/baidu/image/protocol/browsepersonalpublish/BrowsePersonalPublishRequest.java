/*
 * Gathers pn, rn, lasttime, uid and guid for a publish-list request. writeToParcel writes five
 * tagged values in declaration order, and the CREATOR must read them in the same sequence.
 */
package com.baidu.image.protocol.browsepersonalpublish;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowsePersonalPublishRequest implements Parcelable {

    int pn;
    int rn;
    String lasttime;
    String uid;
    String guid;

    public static final Parcelable.Creator<BrowsePersonalPublishRequest> CREATOR = new BrowsePersonalPublishRequestCreator();

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lasttime sits between rn and uid, unlike the four-field requests. Example: pn 1, rn 20,
        // lasttime "t", uid "u", guid null gives Integer, Integer, String, String, null marker.
        dest.writeValue(pn);
        dest.writeValue(rn);
        dest.writeValue(lasttime);
        dest.writeValue(uid);
        // All three trailing values are strings, so a reordered read would silently swap lasttime,
        // uid and guid.
        dest.writeValue(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
