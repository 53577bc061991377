/*
 * Rebuilds a comment-page Data object from a Parcel: first the comment list, then totalNum and rn
 * as boxed Integers, in the sequence the writer must also use.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.CommentProtocol;

/**
 * 
 * 拉取单图评论Data的Creator
 *
 */
final class BrowseCommentForPicDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseCommentForPicData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseCommentForPicDataArray(size);
	}
	
    public Data readBrowseCommentForPicData(Parcel source ) { 
    	Data initial = new Data();
           
    	// readList appends the parcelled comments to the list already held in commentList, loading
    	// each element with CommentProtocol's class loader.
    	source.readList(initial.commentList,CommentProtocol.class.getClassLoader());
    	initial.totalNum = ((Integer)source.readValue(Integer.class.getClassLoader()));         
    	initial.rn = ((Integer)source.readValue(Integer.class.getClassLoader())); 


        return initial;    
    } 
    
    public Data[] newBrowseCommentForPicDataArray(int size) { 
        return new Data[size]; 
    } 

}
