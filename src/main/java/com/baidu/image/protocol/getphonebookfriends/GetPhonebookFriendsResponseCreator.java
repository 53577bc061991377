/*
 * Decodes a GetPhonebookFriendsResponse from a Parcel by reading a status code, then a message,
 * then a nested phonebook-friends Data into the response's fields.
 */
package com.baidu.image.protocol.getphonebookfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class GetPhonebookFriendsResponseCreator implements Parcelable.Creator<GetPhonebookFriendsResponse>
{
    
    @Override
    public GetPhonebookFriendsResponse[] newArray(int size)
    {
        return new GetPhonebookFriendsResponse[size];
    }
    
    @Override
    public GetPhonebookFriendsResponse createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetPhonebookFriendsResponse readFromParcel(Parcel in)
    {
    	GetPhonebookFriendsResponse response = new GetPhonebookFriendsResponse();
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
