/*
 * Rebuilds UpdateProtocolResponse from a Parcel as code, msg and the nested update Data in that
 * order, and makes typed arrays.
 */
package com.baidu.image.protocol.update;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateProtocolResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public UpdateProtocolResponse readFromParcel(Parcel parcel) {
        UpdateProtocolResponse r = new UpdateProtocolResponse();
        r.code = (Integer) parcel.readValue(int.class.getClassLoader());
        r.msg = (String) parcel.readValue(String.class.getClassLoader());
        // readValue rebuilds this nested Data through the update package's DataCreator, which
        // reads all seven of its values before control returns here.
        r.data = (Data) parcel.readValue(Data.class.getClassLoader());
        return r;
    }

    @Override
    public Object[] newArray(int param) {
        return createArray(param);
    }

    public UpdateProtocolResponse[] createArray(int param) {
        return new UpdateProtocolResponse[param];
    }
}
