/*
 * Rebuilds a BrowseCommentForPicRequest from a Parcel by reading uid and pid as strings, then pn
 * and rn as Integers. createFromParcel and newArray only forward to the two helper methods.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 拉取单图评论的Request Creator
 *
 */
final class BrowseCommentForPicRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseCommentForPicRequest(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseCommentForPicRequestArray(size);
	}
	
    public BrowseCommentForPicRequest readBrowseCommentForPicRequest(Parcel source ) { 
    	BrowseCommentForPicRequest initial = new BrowseCommentForPicRequest();
           
    	// The parcel carries no field names, so the order uid, pid, pn, rn is fixed by position
    	// alone. A writer that ordered them differently would fill the wrong fields or fail the
    	// casts.
    	initial.uid = ((String)source.readValue(String.class.getClassLoader()));    
    	initial.pid = ((String)source.readValue(String.class.getClassLoader()));         
    	initial.pn = ((Integer)source.readValue(Integer.class.getClassLoader()));         
    	initial.rn = ((Integer)source.readValue(Integer.class.getClassLoader())); 


        return initial;    
    } 
    
    public BrowseCommentForPicRequest[] newBrowseCommentForPicRequestArray(int size) { 
        return new BrowseCommentForPicRequest[size]; 
    } 

}
