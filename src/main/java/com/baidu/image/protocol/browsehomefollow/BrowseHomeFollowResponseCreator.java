/*
 * Rebuilds a BrowseHomeFollowResponse from a Parcel by reading code, msg and the nested Data in
 * that order.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeFollowResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseHomeFollowResponse(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseHomeFollowResponseArray(size);
	}
	
    public BrowseHomeFollowResponse readBrowseHomeFollowResponse(Parcel source ) { 
    	BrowseHomeFollowResponse initial = new BrowseHomeFollowResponse();
           
    	initial.code = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.msg = ((String)source.readValue(String.class.getClassLoader()));
    	// Data is rebuilt by its CREATOR, BrowseHomeFollowDataCreator, which also restores the
    	// three lists and the nested SugUserInfo, so this one read unpacks the whole feed page.
    	initial.data = ((Data)source.readValue(Data.class.getClassLoader()));

        return initial;    
    } 
    
    public BrowseHomeFollowResponse[] newBrowseHomeFollowResponseArray(int size) { 
        return new BrowseHomeFollowResponse[size]; 
    } 

}
