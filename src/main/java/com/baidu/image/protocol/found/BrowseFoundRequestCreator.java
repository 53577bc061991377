/*
 * Rebuilds a BrowseFoundRequest from a Parcel by reading uid, pn and rn in that order, and creates
 * typed BrowseFoundRequest arrays.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundRequestCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBrowseFoundRequestFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBrowseFoundRequestArray(size);
	}

    public BrowseFoundRequest readBrowseFoundRequestFromParcel(Parcel in) {
    	BrowseFoundRequest browseFoundRequest = new BrowseFoundRequest();
    	browseFoundRequest.uid = (String)in.readValue(String.class.getClassLoader());
    	// pn and rn are both Integers. If the writer reversed them, the casts would still pass but
    	// the two values would be swapped.
    	browseFoundRequest.pn = (Integer)in.readValue(int.class.getClassLoader());
    	browseFoundRequest.rn = (Integer)in.readValue(int.class.getClassLoader());
        return browseFoundRequest;
    }

    public BrowseFoundRequest[] createBrowseFoundRequestArray(int size) {
        return new BrowseFoundRequest[size] ;
    }

}
