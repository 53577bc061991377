/*
 * Rebuilds excellentpic Data from a Parcel in the order Data.writeToParcel wrote it, and creates
 * typed Data arrays. This class serves as Data.CREATOR.
 */
package com.baidu.image.protocol.excellentpic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.BestPic;
import com.baidu.image.protocol.HotTag;

final class ExcellentPicDataCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readExcellentPicDataFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createExcellentPicDataArray(size);
	}

    public Data readExcellentPicDataFromParcel(Parcel in) {
    	Data excellentPicData = new Data();
    	// readList appends into the list made by Data's field initializer, using HotTag's class
    	// loader to resolve each element.
    	in.readList(excellentPicData.hotTags, HotTag.class.getClassLoader());
    	// The boxed Integer is unboxed into an int field, so this entry must be a non-null
    	// Integer; writeValue of an int always gives one.
    	excellentPicData.tagNum = (Integer)in.readValue(int.class.getClassLoader());
    	in.readList(excellentPicData.bestPics, BestPic.class.getClassLoader());
    	excellentPicData.totalPicNum = (Integer)in.readValue(int.class.getClassLoader());
    	excellentPicData.pn = (Integer)in.readValue(int.class.getClassLoader());
        return excellentPicData;
    }

    public Data[] createExcellentPicDataArray(int size) {
        return new Data[size] ;
    }

}
