/*
 * Parcelable request holding four strings, uid, pid, pn and rn; setters fill them and
 * writeToParcel writes them in that order for the CREATOR to restore.
 */
package com.baidu.image.protocol.picturelike;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPictureWhoLikeProtocolRequest implements Parcelable {

    String uid;
    String pid;
    /**
     * pn and rn are strings here rather than ints, so an unset one is written as null, not 0.
     */
    String pn;
    String rn;

    public static final Parcelable.Creator<GetPictureWhoLikeProtocolRequest> CREATOR = new GetPictureWhoLikeRequestCreator();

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

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Readers must take the four values as uid, pid, pn, rn; since all are strings, a
        // misordered read fails silently instead of with a type error.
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
