/*
 * Parcelable log entry with pid, guid, an int mediaType and an int pos, all written to a parcel in
 * that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimeLogItem implements Parcelable {

    String pid;
    String guid;
    int mediaType;
    int pos;

    public static final Parcelable.Creator<RealTimeLogItem> CREATOR = new RealTimeLogItemCreator();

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

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pos is written last, after mediaType. writeValue marks only types, so if the creator
        // swapped these two ints it would raise no error and the values would be exchanged.
        dest.writeValue(pid);
        dest.writeValue(guid);
        dest.writeValue(mediaType);
        dest.writeValue(pos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
