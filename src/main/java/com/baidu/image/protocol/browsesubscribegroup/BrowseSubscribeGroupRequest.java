/*
 * Request holder for a subscribe-group lookup, keyed by a tag name and a uid, that can be written
 * into a Parcel.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseSubscribeGroupRequest implements Parcelable {

    String tagname;
    String uid;

    public static final Parcelable.Creator<BrowseSubscribeGroupRequest> CREATOR = new BrowseSubscribeGroupRequestCreator();

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tagname is written before the uid; a null in either is written as a null marker and
        // read back as null.
        dest.writeValue(tagname);
        dest.writeValue(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
