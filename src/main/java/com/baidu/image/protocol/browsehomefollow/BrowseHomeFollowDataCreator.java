/*
 * Rebuilds the home-follow Data from a Parcel in the order Data.writeToParcel writes it: totalNum,
 * rn, lasttime, newFollowNum, currentTime, three lists, then the nested SugUserInfo. Because the
 * reads are positional, a field added on one side must go in at the same spot on the other.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class BrowseHomeFollowDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseHomeFollowData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseHomeFollowDataArray(size);
	}
	
    public Data readBrowseHomeFollowData(Parcel source ) { 
    	Data initial = new Data();
           
    	// The writer boxes these ints, so the Integer casts succeed and unboxing into the int
    	// fields does not meet a null.
    	initial.totalNum = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.rn = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.lasttime = ((String)source.readValue(String.class.getClassLoader()));
    	initial.newFollowNum = ((Integer)source.readValue(Integer.class.getClassLoader()));
    	initial.currentTime = ((String)source.readValue(String.class.getClassLoader()));
    	// readList appends to the ArrayLists that a new Data already holds, so the target lists
    	// are never null here.
    	source.readList(initial.picList, AlbumProtocol.class.getClassLoader());
    	source.readList(initial.titleSugUserList, UserInfoProtocol.class.getClassLoader());
    	source.readList(initial.vipList, SugUserProtocol.class.getClassLoader());
    	// The nested block comes back through SugUserInfo's own CREATOR, SugUserInfoCreator.
    	initial.sugUserInfo = ((SugUserInfo)source.readValue(SugUserInfo.class.getClassLoader()));

        return initial;    
    } 
    
    public Data[] newBrowseHomeFollowDataArray(int size) { 
        return new Data[size]; 
    } 

}
