/*
 * Groups pid, guid and mediaType strings. writeToParcel flattens them into a Parcel in that order,
 * and the CREATOR has to read three values in the same sequence to rebuild the object.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchRequestProtocol implements Parcelable {

    String pid;
    String guid;
    String mediaType;

    public static final Parcelable.Creator<BatchRequestProtocol> CREATOR = new BatchRequestProtocolCreator();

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

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string goes through writeValue, so a null is stored as a null marker and comes back
        // as null, not as an empty string.
        dest.writeValue(pid);
        dest.writeValue(guid);
        dest.writeValue(mediaType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
