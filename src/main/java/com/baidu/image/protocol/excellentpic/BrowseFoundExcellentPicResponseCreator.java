/*
 * Rebuilds a BrowseFoundExcellentPicResponse from a Parcel by reading code, msg and data in that
 * order, and creates typed arrays for it.
 */
package com.baidu.image.protocol.excellentpic;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundExcellentPicResponseCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseFoundExcellentPicResponseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBrowseFoundExcellentPicResponseArray(size);
	}

    public BrowseFoundExcellentPicResponse readBrowseFoundExcellentPicResponseFromParcel(Parcel in) {
    	BrowseFoundExcellentPicResponse browseFoundExcellentPicResponse = new BrowseFoundExcellentPicResponse();
    	// Each readValue consumes one tagged entry. Swapping these lines would feed msg's String
    	// into the Integer cast.
    	browseFoundExcellentPicResponse.code = (Integer)in.readValue(int.class.getClassLoader());
    	browseFoundExcellentPicResponse.msg = (String)in.readValue(String.class.getClassLoader());
    	// Data resolves to excellentpic Data in this package, which readValue unpacks through its
    	// CREATOR, ExcellentPicDataCreator.
    	browseFoundExcellentPicResponse.data = (Data)in.readValue(Data.class.getClassLoader());
        return browseFoundExcellentPicResponse;
    }

    public BrowseFoundExcellentPicResponse[] createBrowseFoundExcellentPicResponseArray(int size) {
        return new BrowseFoundExcellentPicResponse[size] ;
    }

}
