/*
 * Rebuilds a GetNoticeInfo from a Parcel and is its CREATOR, so readList in the notice-info
 * response uses it for each list element.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class GetNoticeInfoCreator implements Parcelable.Creator<GetNoticeInfo>
{
    
    @Override
    public GetNoticeInfo[] newArray(int size)
    {
        return (new GetNoticeInfo[size]);
    }
    
    @Override
    public GetNoticeInfo createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    public GetNoticeInfo readFromParcel(Parcel in)
    {
        GetNoticeInfo instance = new GetNoticeInfo();
        // Each int field was boxed on write, so it comes back as an Integer that unboxes into the
        // setter. A null in any of the three int slots would throw.
        instance.setType((Integer)(in.readValue(int.class.getClassLoader())));
        instance.setText((String)(in.readValue(String.class.getClassLoader())));
        instance.setFixed((Integer)(in.readValue(int.class.getClassLoader())));
        instance.setSwitchState((Integer)(in.readValue(int.class.getClassLoader())));
        return instance; 
    }
}
