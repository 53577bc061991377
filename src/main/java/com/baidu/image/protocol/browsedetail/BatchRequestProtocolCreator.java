/*
 * Restores a BatchRequestProtocol from a Parcel by reading pid, guid and mediaType as tagged
 * values in that fixed order; the raw Creator methods forward to the typed helpers.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

final class BatchRequestProtocolCreator implements Parcelable.Creator {
    public BatchRequestProtocol readFromParcel(Parcel parcel) {
        BatchRequestProtocol protocol = new BatchRequestProtocol();
        // readValue consumes a type tag plus payload, so a parcelled null comes back as null;
        // swapping these three reads would misassign the strings.
        protocol.pid = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        protocol.guid = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        protocol.mediaType = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        return protocol;
    }

    public BatchRequestProtocol[] createArray(int i) {
        return new BatchRequestProtocol[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
