/*
 * Rebuilds a getconfig Data from a Parcel and serves as Data.CREATOR, so it also runs when a
 * response reads its nested Data with readValue.
 */
package com.baidu.image.protocol.getconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SplashConfigs;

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
	data.setConfigkey((String)in.readValue(String.class.getClassLoader()));
	// Appends into the list the Data field initializer already created, and the SplashConfigs
	// loader lets readList resolve each element's class.
	in.readList(data.splashConfigs, SplashConfigs.class.getClassLoader());
        
        return data; 
    }
}
