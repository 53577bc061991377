/*
 * Decodes a GetNoticeInfoResponse from a Parcel by reading a status code, then a message, then a
 * list of GetNoticeInfo entries.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class GetNoticeInfoResponseCreator implements Parcelable.Creator<GetNoticeInfoResponse>
{
    
    @Override
    public GetNoticeInfoResponse[] newArray(int size)
    {
        return new GetNoticeInfoResponse[size];
    }
    
    @Override
    public GetNoticeInfoResponse createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetNoticeInfoResponse readFromParcel(Parcel in)
    {
        GetNoticeInfoResponse response = new GetNoticeInfoResponse();
        Integer code = (Integer)in.readValue(int.class.getClassLoader());
        response.code = code;
        String msg = (String)in.readValue(String.class.getClassLoader());
        response.msg = msg;
        // Unlike the other responses, data here is a list filled in place, so response.data must
        // already be a non-null list once the response is constructed. GetNoticeInfo.CREATOR
        // rebuilds each element.
        in.readList(response.data,GetNoticeInfo.class.getClassLoader());
        return response; 
    }
}
