/*
 * Rebuilds a BrowseFoundVipResponse from a Parcel by reading code, msg and data straight into its
 * fields. The read order must mirror the order in which the response writes them.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseFoundVipResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The raw interface declares Object[], but the array really is a BrowseFoundVipResponse[].
		return newBrowseFoundVipResponseArray(size);
	}
	
	
	public BrowseFoundVipResponse[] newBrowseFoundVipResponseArray(int size) {
		return new BrowseFoundVipResponse[size];
	}
	
	
	public BrowseFoundVipResponse readFromParcel(Parcel source) {
		BrowseFoundVipResponse browseFoundVipResponse = new BrowseFoundVipResponse();
		browseFoundVipResponse.code = (Integer) source.readValue(int.class.getClassLoader());
		browseFoundVipResponse.msg = (String) source.readValue(String.class.getClassLoader());
		// Data here is the foundvip Data in the same package, so its loader resolves
		// FoundVipDataCreator for the VIP list payload.
		browseFoundVipResponse.data = (Data) source.readValue(Data.class.getClassLoader());
		return browseFoundVipResponse;
	}

}
