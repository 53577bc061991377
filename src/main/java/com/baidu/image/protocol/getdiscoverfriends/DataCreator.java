/*
 * Rebuilds a discover-friends Data from a Parcel. It is Data.CREATOR, so it also runs when the
 * response reads its nested Data through readValue.
 */
package com.baidu.image.protocol.getdiscoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.FriendProtocol;

final class DataCreator implements Parcelable.Creator<Data>
{
    
    @Override
    public Data[] newArray(int size)
    {
        return (new Data[size]);
    }
    
    @Override
    public Data createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public Data readFromParcel(Parcel in)
    {
    	Data data = new Data();
        // The Integer cast unboxes into the int setter, so a null read here would throw.
        // writeToParcel always writes a boxed int, so this happens only with a parcel written in
        // some other layout.
        data.setTotalNum((Integer)(in.readValue(int.class.getClassLoader())));
        data.setFriendNum((Integer)(in.readValue(int.class.getClassLoader())));
        in.readList(data.friendList,FriendProtocol.class.getClassLoader());        
        return data; 
    }
}
