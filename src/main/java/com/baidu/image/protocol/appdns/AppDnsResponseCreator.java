/*
 * Rebuilds an AppDnsResponse from a Parcel by reading code, msg and the nested Data in that order.
 * The nested Data is restored through the Parcelable lookup that readValue performs.
 */
package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * app加速返回值creator
 *
 */
final class AppDnsResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readAppDnsResponse(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAppDnsResponseArray(size);
	}
	
    public AppDnsResponse readAppDnsResponse(Parcel source ) { 
    	AppDnsResponse initial = new AppDnsResponse();
           
    	initial.code = ((Integer)source.readValue(Integer.class.getClassLoader()));    
    	initial.msg = ((String)source.readValue(String.class.getClassLoader())); 
    	// readValue finds Data's static CREATOR through Data's class loader and lets it build the
    	// nested object; a null written in this slot comes back as null.
    	initial.data = ((Data)source.readValue(Data.class.getClassLoader()));

        return initial;    
    } 
    
    public AppDnsResponse[] newAppDnsResponseArray(int size) { 
        return new AppDnsResponse[size]; 
    } 

}
