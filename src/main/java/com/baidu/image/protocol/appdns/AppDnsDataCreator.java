/*
 * Rebuilds an appdns Data from a Parcel by reading imgapp and then hiphotos; createFromParcel and
 * newArray only forward to the two helpers below.
 */
package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * app加速返回值Data的creator
 *
 */
final class AppDnsDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readAppDnsData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAppDnsDataArray(size);
	}
	
    public Data readAppDnsData(Parcel source ) { 
    	Data initial = new Data();
        
        // Reads are positional, so swapping these two lines would swap the two strings without any
        // error.
        initial.imgapp = ((String)source.readValue(String.class.getClassLoader()));    
        initial.hiphotos = ((String)source.readValue(String.class.getClassLoader())); 

        return initial;    
    } 
    
    public Data[] newAppDnsDataArray(int size) { 
        return new Data[size]; 
    } 

}
