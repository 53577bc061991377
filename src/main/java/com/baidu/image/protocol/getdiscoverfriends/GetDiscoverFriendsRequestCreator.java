/*
 * Rebuilds a GetDiscoverFriendsRequest from a Parcel by assigning four fields directly: uid,
 * sourceId, pn and rn, in that order.
 */
package com.baidu.image.protocol.getdiscoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class GetDiscoverFriendsRequestCreator implements Parcelable.Creator<GetDiscoverFriendsRequest>
{
    
    @Override
    public GetDiscoverFriendsRequest[] newArray(int size)
    {
        return (new GetDiscoverFriendsRequest[size]);
    }
    
    @Override
    public GetDiscoverFriendsRequest createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetDiscoverFriendsRequest readFromParcel(Parcel in)
    {
        // The read order must equal the order the parcel was written in. Parcel values carry a
        // type tag but no field name, so a string read where an Integer was written fails the
        // cast.
        GetDiscoverFriendsRequest request = new GetDiscoverFriendsRequest();
        request.uid = (String)in.readValue(String.class.getClassLoader());
        request.sourceId = (Integer)in.readValue(int.class.getClassLoader());
        request.pn = (Integer)in.readValue(int.class.getClassLoader());
        request.rn = (Integer)in.readValue(int.class.getClassLoader());
        return request;
    }
}
