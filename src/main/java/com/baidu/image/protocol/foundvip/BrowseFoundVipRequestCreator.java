/*
 * Rebuilds a BrowseFoundVipRequest from a Parcel, filling uid, pn and rn directly in that order,
 * which must match the order in which the request writes itself.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundVipRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array whose runtime type is BrowseFoundVipRequest[].
		return newBrowseFoundVipRequestArray(size);
	}
	
	
	public BrowseFoundVipRequest[] newBrowseFoundVipRequestArray(int size) {
		return new BrowseFoundVipRequest[size];
	}
	
	
	public BrowseFoundVipRequest readFromParcel(Parcel source) {
		BrowseFoundVipRequest browseFoundVipRequest = new BrowseFoundVipRequest();
		browseFoundVipRequest.uid = (String) source.readValue(String.class.getClassLoader());
		// pn and rn come back from readValue as boxed Integers, and the casts unbox them into the
		// int fields.
		browseFoundVipRequest.pn = (Integer) source.readValue(int.class.getClassLoader());
		browseFoundVipRequest.rn = (Integer) source.readValue(int.class.getClassLoader());
		return browseFoundVipRequest;
	}

}
