/*
 * Rebuilds a DeleteCollectResponse from a parcel as code, msg and an untyped data value, in that
 * order, and makes typed arrays of it.
 */
package com.baidu.image.protocol.deletecollect;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteCollectResponseCreator implements Parcelable.Creator {
    public DeleteCollectResponse readFromParcel(Parcel _aParcel) {
        DeleteCollectResponse _aDeleteCollectResponse = new DeleteCollectResponse();
        // int.class gives a null loader, which reading a boxed Integer does not need.
        _aDeleteCollectResponse.code = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aDeleteCollectResponse.msg = (String) _aParcel.readValue(String.class.getClassLoader());
        // data is kept as a plain Object, so the type tag that was written decides what comes
        // back; no cast is applied.
        _aDeleteCollectResponse.data = _aParcel.readValue(Object.class.getClassLoader());
        return _aDeleteCollectResponse;
    }

    public DeleteCollectResponse[] createArray(int _aSize) {
        return new DeleteCollectResponse[_aSize];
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
