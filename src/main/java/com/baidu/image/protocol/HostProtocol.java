/*
 * Parcelable wrapper for one host string, readable through getHost. writeToParcel writes only that
 * value, and writeValue also handles a null host.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class HostProtocol implements Parcelable {

    String host;

    public static final Parcelable.Creator<HostProtocol> CREATOR = new HostProtocolCreator();

    public String getHost() {
        return host;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(host);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
