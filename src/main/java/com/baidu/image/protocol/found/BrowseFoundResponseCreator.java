/*
 * Rebuilds a BrowseFoundResponse from a Parcel by reading code, msg and data in that order, and
 * creates typed arrays for it.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundResponseCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseFoundResponseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBrowseFoundResponseArray(size);
	}

    public BrowseFoundResponse readBrowseFoundResponseFromParcel(Parcel in) {
    	BrowseFoundResponse browseFoundResponse = new BrowseFoundResponse();
    	browseFoundResponse.code = (Integer)in.readValue(int.class.getClassLoader());
    	browseFoundResponse.msg = (String)in.readValue(String.class.getClassLoader());
    	// Data is this package's found Data. readValue unpacks it through its CREATOR,
    	// FoundDataCreator, which in turn reads the nested lists and the TopList.
    	browseFoundResponse.data = (Data)in.readValue(Data.class.getClassLoader());
        return browseFoundResponse;
    }

    public BrowseFoundResponse[] createBrowseFoundResponseArray(int size) {
        return new BrowseFoundResponse[size] ;
    }

}
