/*
 * Rebuilds LocationProtocol objects from a Parcel: readLocationProtocol reads province, city and
 * county as three Strings, and createFromParcel and newArray delegate to the helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationProtocolCreator implements Parcelable.Creator<LocationProtocol> {
    LocationProtocolCreator() {
    }

    @Override

    public LocationProtocol createFromParcel(Parcel parcel) {
        return readLocationProtocol(parcel);
    }

    @Override

    public LocationProtocol[] newArray(int size) {
        return newLocationProtocolArray(size);
    }

    public LocationProtocol readLocationProtocol(Parcel parcel) {
        LocationProtocol protocol = new LocationProtocol();
        // All three values are Strings, so only this order maps each one to its field; reordering
        // these reads would swap province, city and county without any error.
        protocol.province = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.city = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.county = ((String) parcel.readValue(String.class.getClassLoader()));
        return protocol;
    }

    public LocationProtocol[] newLocationProtocolArray(int size) {
        return new LocationProtocol[size];
    }
}
