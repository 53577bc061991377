package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeFollowRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseHomeFollowRequest(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseHomeFollowRequestArray(size);
	}
	
    public BrowseHomeFollowRequest readBrowseHomeFollowRequest(Parcel source ) { 
    	BrowseHomeFollowRequest initial = new BrowseHomeFollowRequest();
           
    	// The read order pn, rn, sugpn, sugrn, isTopRefresh, lasttime, uid must match the writer. The five
    	// Integer values and the two strings would swap silently if reordered.
    	initial.pn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.rn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.sugpn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.sugrn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.isTopRefresh = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	// lasttime is a String here, the same type Data uses for its lasttime.
    	initial.lasttime = ((String)source.readValue(String.class.getClassLoader()));
    	initial.uid = ((String)source.readValue(String.class.getClassLoader()));


        return initial;    
    } 
    
    public BrowseHomeFollowRequest[] newBrowseHomeFollowRequestArray(int size) { 
        return new BrowseHomeFollowRequest[size]; 
    } 

}
