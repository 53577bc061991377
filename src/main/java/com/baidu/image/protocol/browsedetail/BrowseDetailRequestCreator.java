/*
 * Rebuilds a BrowseDetailRequest from a Parcel by reading three strings in the order uid, pid,
 * guid.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 拉取图片详情的Request的Creator
 *
 */
final class BrowseDetailRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseDetailRequest(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseDetailRequestArray(size);
	}
	
    public BrowseDetailRequest readBrowseDetailRequest(Parcel source ) { 
    	BrowseDetailRequest initial = new BrowseDetailRequest();
           
    	// All three fields are Strings, so a writer that swapped two of them would still cast
    	// cleanly here and would silently put the wrong identifier in each field.
    	initial.uid = ((String)source.readValue(String.class.getClassLoader()));  
    	initial.pid = ((String)source.readValue(String.class.getClassLoader()));  
    	initial.guid = ((String)source.readValue(String.class.getClassLoader()));  

        return initial;    
    } 
    
    public BrowseDetailRequest[] newBrowseDetailRequestArray(int size) { 
        return new BrowseDetailRequest[size]; 
    } 

}
