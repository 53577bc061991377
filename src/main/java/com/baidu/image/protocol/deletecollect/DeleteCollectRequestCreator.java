/*
 * Rebuilds a DeleteCollectRequest from a parcel as three tagged strings, picId, uid and guid, and
 * makes typed arrays of the request.
 */
package com.baidu.image.protocol.deletecollect;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteCollectRequestCreator implements Parcelable.Creator {
    public DeleteCollectRequest readFromParcel(Parcel _aParcel) {
        DeleteCollectRequest _aDeleteCollectRequest = new DeleteCollectRequest();
        // The three reads must follow the order in which the request writes them, because values
        // are taken by position, not by name.
        _aDeleteCollectRequest.picId = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDeleteCollectRequest.uid = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDeleteCollectRequest.guid = (String) _aParcel.readValue(String.class.getClassLoader());
        return _aDeleteCollectRequest;
    }

    public DeleteCollectRequest[] createArray(int _aSize) {
        return new DeleteCollectRequest[_aSize];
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
