/*
 * Rebuilds HostProtocol objects from a Parcel: readHostProtocol reads one tagged String into host,
 * yielding null when null was written. createFromParcel and newArray delegate to the read helper
 * and to an allocator whose new array holds only nulls.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class HostProtocolCreator implements Parcelable.Creator<HostProtocol> {
    HostProtocolCreator() {
    }

    @Override

    public HostProtocol createFromParcel(Parcel parcel) {
        return readHostProtocol(parcel);
    }

    @Override

    public HostProtocol[] newArray(int size) {
        return newHostProtocolArray(size);
    }

    public HostProtocol readHostProtocol(Parcel parcel) {
        HostProtocol protocol = new HostProtocol();
        protocol.host = ((String) parcel.readValue(String.class.getClassLoader()));
        return protocol;
    }

    public HostProtocol[] newHostProtocolArray(int size) {
        return new HostProtocol[size];
    }
}
