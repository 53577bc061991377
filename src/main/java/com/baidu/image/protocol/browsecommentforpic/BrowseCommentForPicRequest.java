/*
 * Bundles uid, pid, pn and rn into one request and writes them to a Parcel as four tagged values.
 * The CREATOR must read them back in this same order, or every later field is misread.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseCommentForPicRequest implements Parcelable {

    String uid;
    String pid;
    int pn;
    int rn;

    public static final Parcelable.Creator<BrowseCommentForPicRequest> CREATOR = new BrowseCommentForPicRequestCreator();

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: uid "a", pid "b", pn 1 and rn 20 go out as String, String, Integer, Integer. A
        // null string becomes a null marker instead of throwing.
        dest.writeValue(uid);
        dest.writeValue(pid);
        dest.writeValue(pn);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
