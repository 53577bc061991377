/*
 * Rebuilds a BrowseGetConfigRequest from a Parcel, and is the object the request exposes as
 * CREATOR.
 */
package com.baidu.image.protocol.getconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGetConfigRequestCreator implements Parcelable.Creator<BrowseGetConfigRequest>
{
    
    @Override
    public BrowseGetConfigRequest[] newArray(int size)
    {
        return (new BrowseGetConfigRequest[size]);
    }
    
    @Override
    public BrowseGetConfigRequest createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }
    
    /**
     * Reads the two tagged values in the order writeToParcel wrote them, uid then configkey. A
     * null written for either field reads back as null, and casting null to String succeeds.
     */
    public BrowseGetConfigRequest readFromParcel(Parcel in)
    {
        BrowseGetConfigRequest instance = new BrowseGetConfigRequest();
        instance.setUid((String) in.readValue((String.class.getClassLoader())));
        instance.setConfigkey((String)in.readValue(String.class.getClassLoader()));
        return instance;
    }
}
