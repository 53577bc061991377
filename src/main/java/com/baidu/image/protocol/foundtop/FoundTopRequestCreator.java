/*
 * Restores a FoundTopRequest from a Parcel, setting its fields directly, and makes typed
 * FoundTopRequest arrays.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

final class FoundTopRequestCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFoundTopRequestArray(size);
	}
	
	
	public FoundTopRequest[] newFoundTopRequestArray(int size) {
		return new FoundTopRequest[size];
	}
	
	
	public FoundTopRequest readFromParcel(Parcel source) {
		FoundTopRequest foundTopRequest = new FoundTopRequest();
		foundTopRequest.uid = (String) source.readValue(String.class.getClassLoader());
		// readValue returns the boxed Integer that writeToParcel wrote, and the cast unboxes it
		// into the int field.
		foundTopRequest.toplisttype = (Integer) source.readValue(int.class.getClassLoader());
		return foundTopRequest;
	}

}
