/*
 * Rebuilds a picture-detail Data object from a Parcel by reading fifteen values. Counts and flags
 * come as boxed Integers, the tag, comment and like entries come through readList, and there is
 * one nested UserInfoProtocol plus the desc and location strings. Every read is positional, so
 * this sequence must mirror the writer exactly.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

/**
 * 
 * 拉取图片详情Data的Creator
 * 
 */
final class BrowseDetailDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseDetailData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseDetailDataArray(size);
	}
	
    public Data readBrowseDetailData(Parcel source ) { 
    	Data initial = new Data();
           
    	initial.tagNum = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	// readList appends tags to the existing tagList rather than replacing it, loading each
    	// element with TagProtocol's class loader.
    	source.readList(initial.tagList, TagProtocol.class.getClassLoader());
    	// userInfo is a single nested Parcelable, so it is read through readValue and its CREATOR
    	// rather than through readList.
    	initial.userInfo = ((UserInfoProtocol)source.readValue(UserInfoProtocol.class.getClassLoader()));  
    	initial.commentTotalNum = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	initial.commentNum = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	// This read sits between the comment counts and the like counts; moving it would shift
    	// every later value by one slot.
    	source.readList(initial.commentList, CommentProtocol.class.getClassLoader());
    	initial.likeTotalNum = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	initial.likeNum = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	source.readList(initial.likeList, LikeProtocol.class.getClassLoader());
    	initial.desc = ((String)source.readValue(String.class.getClassLoader()));  
    	initial.location = ((String)source.readValue(String.class.getClassLoader()));  
    	initial.isCollect = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	initial.isLike = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	initial.status = ((Integer)source.readValue(Integer.class.getClassLoader()));  
    	initial.isOriginal = ((Integer)source.readValue(Integer.class.getClassLoader()));

        return initial;    
    } 
    
    public Data[] newBrowseDetailDataArray(int size) { 
        return new Data[size]; 
    } 

}
