/*
 * Holds the version and channel strings of an update check. It parcels them in that order, and
 * CREATOR must read them back in the same order.
 */
package com.baidu.image.protocol.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateProtocolRequest implements Parcelable {

    String version;
    String channel;

    public static final Parcelable.Creator<UpdateProtocolRequest> CREATOR = new UpdateProtocolRequestCreator();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(version);
        dest.writeValue(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
