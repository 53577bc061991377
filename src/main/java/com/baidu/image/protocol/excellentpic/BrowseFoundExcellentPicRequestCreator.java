/*
 * Rebuilds a BrowseFoundExcellentPicRequest from a Parcel by reading uid and then tag, and creates
 * typed arrays. The Parcelable.Creator overrides only forward to the typed helpers.
 */
package com.baidu.image.protocol.excellentpic;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundExcellentPicRequestCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseFoundExcellentPicRequestFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBrowseFoundExcellentPicRequestArray(size);
	}

    public BrowseFoundExcellentPicRequest readBrowseFoundExcellentPicRequestFromParcel(Parcel in) {
    	BrowseFoundExcellentPicRequest browseFoundExcellentPicRequest = new BrowseFoundExcellentPicRequest();
    	browseFoundExcellentPicRequest.uid = (String)in.readValue(String.class.getClassLoader());
    	// tag is read as a boxed Integer. The writer must have put it, with writeValue,
    	// immediately after uid, or the cast fails.
    	browseFoundExcellentPicRequest.tag = (Integer)in.readValue(int.class.getClassLoader());
        return browseFoundExcellentPicRequest;
    }

    public BrowseFoundExcellentPicRequest[] createBrowseFoundExcellentPicRequestArray(int size) {
        return new BrowseFoundExcellentPicRequest[size] ;
    }

}
