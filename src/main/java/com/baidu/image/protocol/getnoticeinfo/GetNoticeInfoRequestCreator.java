/*
 * Rebuilds a GetNoticeInfoRequest from a Parcel; the request carries only a user id, read as one
 * tagged string.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class GetNoticeInfoRequestCreator implements Parcelable.Creator<GetNoticeInfoRequest>
{
    
    @Override
    public GetNoticeInfoRequest[] newArray(int size)
    {
        return (new GetNoticeInfoRequest[size]);
    }
    
    @Override
    public GetNoticeInfoRequest createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetNoticeInfoRequest readFromParcel(Parcel in)
    {
        GetNoticeInfoRequest request = new GetNoticeInfoRequest();
        // A null uid written on the other side reads back as null, and the cast still succeeds.
        request.uid = (String)in.readValue(String.class.getClassLoader());
        return request;
    }
}
