/*
 * Rebuilds a SugUserInfo from a Parcel by reading sugRn, sugPn and totalNum as Integers and then
 * the entry list, matching SugUserInfo.writeToParcel step for step.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SugUserProtocol;

final class SugUserInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readSugUserInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSugUserInfoArray(size);
	}
	
    public SugUserInfo readSugUserInfo(Parcel source ) { 
    	SugUserInfo initial = new SugUserInfo();
           
    	initial.sugRn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.sugPn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.totalNum = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	// readList adds the parcelled entries to the empty list the new object already holds,
    	// loading each one with SugUserProtocol's class loader.
    	source.readList(initial.sugUserList, SugUserProtocol.class.getClassLoader());

        return initial;    
    } 
    
    public SugUserInfo[] newSugUserInfoArray(int size) { 
        return new SugUserInfo[size]; 
    } 

}
