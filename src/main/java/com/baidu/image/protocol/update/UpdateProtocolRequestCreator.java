/*
 * Rebuilds UpdateProtocolRequest from a Parcel by reading version and then channel as tagged
 * strings, and makes typed arrays for the framework.
 */
package com.baidu.image.protocol.update;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateProtocolRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public UpdateProtocolRequest readFromParcel(Parcel parcel) {
        UpdateProtocolRequest r = new UpdateProtocolRequest();

        // Both values are strings, so swapping the read order would quietly exchange version and
        // channel instead of failing.
        r.version = (String) parcel.readValue(String.class.getClassLoader());
        r.channel = (String) parcel.readValue(String.class.getClassLoader());
        return r;
    }

    @Override
    public Object[] newArray(int param) {
        return createArray(param);
    }

    public UpdateProtocolRequest[] createArray(int param) {
        return new UpdateProtocolRequest[param];
    }
}
