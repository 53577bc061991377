/*
 * Rebuilds a BrowseDetailResponse from a Parcel by reading code, msg and then the nested detail
 * payload, each through readValue in that fixed order.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 拉取图片详情的Response Creator
 *
 */
final class BrowseDetailResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseDetailResponse(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBrowseDetailResponseArray(size);
	}
	
    public BrowseDetailResponse readBrowseDetailResponse(Parcel source ) { 
    	BrowseDetailResponse initial = new BrowseDetailResponse();
           
    	initial.code = ((Integer)source.readValue(Integer.class.getClassLoader()));        
    	initial.msg = ((String)source.readValue(String.class.getClassLoader()));  
    	// The payload is read as PicDetailData, located through that class's loader and built by
    	// its CREATOR; a null written here comes back as null.
    	initial.data = ((PicDetailData)source.readValue(PicDetailData.class.getClassLoader()));  


        return initial;    
    } 
    
    public BrowseDetailResponse[] newBrowseDetailResponseArray(int size) { 
        return new BrowseDetailResponse[size]; 
    } 

}
