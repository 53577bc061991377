/*
 * Rebuilds a BrowseCommentForPicResponse from a Parcel by reading code, msg and the nested Data in
 * that order, so the response and its comment page travel in one parcel.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 拉取单图评论的Response Creator
 *
 */
final class BrowseCommentForPicResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseCommentForPicResponse(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseCommentForPicResponseArray(size);
	}
	
    public BrowseCommentForPicResponse readBrowseCommentForPicResponse(Parcel source ) { 
    	BrowseCommentForPicResponse initial = new BrowseCommentForPicResponse();
           
    	initial.code = ((Integer)source.readValue(Integer.class.getClassLoader()));         
    	initial.msg = ((String)source.readValue(String.class.getClassLoader()));         
    	// readValue rebuilds the nested Data through that class's CREATOR, found with Data's class
    	// loader; a null written here comes back as null.
    	initial.data = ((Data)source.readValue(Data.class.getClassLoader())); 

        return initial;    
    } 
    
    public BrowseCommentForPicResponse[] newBrowseCommentForPicResponseArray(int size) { 
        return new BrowseCommentForPicResponse[size]; 
    } 

}
