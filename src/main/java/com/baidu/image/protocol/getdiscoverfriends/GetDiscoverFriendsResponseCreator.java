/*
 * Decodes a GetDiscoverFriendsResponse from a Parcel by reading a status code, then a message,
 * then a nested discover-friends Data into the response's fields.
 */
package com.baidu.image.protocol.getdiscoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class GetDiscoverFriendsResponseCreator implements Parcelable.Creator<GetDiscoverFriendsResponse>
{
    
    @Override
    public GetDiscoverFriendsResponse[] newArray(int size)
    {
        return new GetDiscoverFriendsResponse[size];
    }
    
    @Override
    public GetDiscoverFriendsResponse createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetDiscoverFriendsResponse readFromParcel(Parcel in)
    {
    	GetDiscoverFriendsResponse response = new GetDiscoverFriendsResponse();
        Integer code = (Integer)in.readValue(int.class.getClassLoader());
        response.code = code;
        String msg = (String)in.readValue(String.class.getClassLoader());
        response.msg = msg;
        // readValue finds the Parcelable tag and class name, loads Data through the given loader
        // and calls Data.CREATOR, which is this package's DataCreator. A null written here returns
        // null.
        Data data=(Data)in.readValue(Data.class.getClassLoader());
        response.data = data;
        
        return response; 
    }
}
