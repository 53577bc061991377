/*
 * Recreates a QueryUsersProtocolRequest from a Parcel by reading uid, rn, pn, queryStr and idOnly
 * in exactly the order the request's writeToParcel writes them, since Parcel values carry no field
 * names; createFromParcel and newArray just delegate to the public helpers.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryUsersProtocolRequestCreator implements
        Parcelable.Creator<QueryUsersProtocolRequest> {

    @Override
    public QueryUsersProtocolRequest createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public QueryUsersProtocolRequest[] newArray(final int size) {
        return createArray(size);
    }

    public QueryUsersProtocolRequest readFromParcel(final Parcel in) {
        QueryUsersProtocolRequest imageInfoResponse = new QueryUsersProtocolRequest();
        imageInfoResponse.uid = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the int as an Integer, and a null in this slot would throw
        // NullPointerException on unboxing.
        imageInfoResponse.rn = (Integer) in.readValue(int.class.getClassLoader());
        imageInfoResponse.pn = (Integer) in.readValue(int.class.getClassLoader());
        imageInfoResponse.queryStr = (String) in.readValue(String.class.getClassLoader());
        // Adding a field means reading it here at the same position it is written in
        // writeToParcel.
        imageInfoResponse.idOnly = (Integer) in.readValue(int.class.getClassLoader());
        return imageInfoResponse;
    }

    public QueryUsersProtocolRequest[] createArray(final int size) {
        return (new QueryUsersProtocolRequest[size]);
    }

}
