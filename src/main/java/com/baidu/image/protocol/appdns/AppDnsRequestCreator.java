/*
 * Rebuilds an AppDnsRequest from a Parcel by reading back the single map value that
 * AppDnsRequest.writeToParcel writes.
 */
package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * 
 * app加速Creator
 *
 */
final class AppDnsRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readAppDnsRequest(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAppDnsRequestArray(size);
	}
	
    public AppDnsRequest readAppDnsRequest(Parcel source ) { 
    	AppDnsRequest initial = new AppDnsRequest();
           
    	// The map read from the parcel replaces the empty HashMap the new request starts with; the
    	// cast is unchecked, so value types are not verified here.
    	initial.additionalProperties = (Map<String, Object>)source.readValue(Map.class.getClassLoader());

        return initial;    
    } 
    
    public AppDnsRequest[] newAppDnsRequestArray(int size) { 
        return new AppDnsRequest[size]; 
    } 

}
