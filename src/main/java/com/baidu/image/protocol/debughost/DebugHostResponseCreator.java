/*
 * Rebuilds a DebugHostResponse by reading the host list back from a parcel, and makes typed arrays
 * of the response.
 */
package com.baidu.image.protocol.debughost;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HostProtocol;

final class DebugHostResponseCreator implements Parcelable.Creator {
    public DebugHostResponse readFromParcel(Parcel _aParcel) {
        DebugHostResponse _aDebugHostResponse = new DebugHostResponse();
        // HostProtocol's loader is passed so each element's class can be found; entries are
        // appended to the new, empty data list.
        _aParcel.readList(_aDebugHostResponse.data, HostProtocol.class.getClassLoader());
        return _aDebugHostResponse;
    }

    public DebugHostResponse[] createArray(int _aSize) {
        return new DebugHostResponse[_aSize];
    }

    @Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }

    @Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }
}
