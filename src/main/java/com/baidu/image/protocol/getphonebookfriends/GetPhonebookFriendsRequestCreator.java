/*
 * Rebuilds a GetPhonebookFriendsRequest from a Parcel through its setters, and is the request's
 * CREATOR.
 */
package com.baidu.image.protocol.getphonebookfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class GetPhonebookFriendsRequestCreator implements Parcelable.Creator<GetPhonebookFriendsRequest>
{
    
    @Override
    public GetPhonebookFriendsRequest[] newArray(int size)
    {
        return (new GetPhonebookFriendsRequest[size]);
    }
    
    @Override
    public GetPhonebookFriendsRequest createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    /**
     * Reads uid then phonebook, mirroring writeToParcel. A parcel written in the other order would
     * put each string into the wrong field with no error, since both values are strings.
     */
    public GetPhonebookFriendsRequest readFromParcel(Parcel in)
    {
        GetPhonebookFriendsRequest request = new GetPhonebookFriendsRequest();
        request.setUid((String)in.readValue(String.class.getClassLoader()));
        request.setPhonebook((String)in.readValue(String.class.getClassLoader()));
        return request;
    }
}
