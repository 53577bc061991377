/*
 * Rebuilds an ActiveBrunRequest from a Parcel by reading a single string into uid; newArray
 * supplies typed arrays of the same class.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 活动Request Creator
 *
 */
final class ActiveBrunRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readActiveBrunRequest(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newActiveBrunRequestArray(size);
	}
	
    public ActiveBrunRequest readActiveBrunRequest(Parcel source ) { 
    	ActiveBrunRequest initial = new ActiveBrunRequest();
           
    	// Only one value is consumed here, so uid must be the first value the writer puts in the
    	// parcel.
    	initial.uid = ((String)source.readValue(String.class.getClassLoader()));    


        return initial;    
    } 
    
    public ActiveBrunRequest[] newActiveBrunRequestArray(int size) { 
        return new ActiveBrunRequest[size]; 
    } 

}
