/*
 * Recreates a QueryUsersProtocolResponse from a Parcel by reading the status code, message and
 * Data payload in sequence. That sequence must match whatever wrote the parcel, since values are
 * matched only by position.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryUsersProtocolResponseCreator implements
        Parcelable.Creator<QueryUsersProtocolResponse> {

    @Override
    public QueryUsersProtocolResponse createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public QueryUsersProtocolResponse[] newArray(final int size) {
        return createArray(size);
    }

    public QueryUsersProtocolResponse readFromParcel(final Parcel in) {
        QueryUsersProtocolResponse queryUsersProtocolResponse = new QueryUsersProtocolResponse();
        // A primitive class has a null class loader, which is enough to read a boxed Integer; a
        // null value here would fail on unboxing.
        queryUsersProtocolResponse.code = (Integer) in.readValue((int.class
                .getClassLoader()));
        queryUsersProtocolResponse.msg = (String) in.readValue((String.class
                .getClassLoader()));
        queryUsersProtocolResponse.data = (Data) in.readValue((Data.class
                .getClassLoader()));
        return queryUsersProtocolResponse;
    }

    public QueryUsersProtocolResponse[] createArray(final int size) {
        return (new QueryUsersProtocolResponse[size]);
    }

}
