/*
 * Rebuilds a FoundTopResponse from a Parcel by reading code, msg and data in that order. It fills
 * the response's package-visible fields directly instead of going through setters.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

final class FoundTopResponseCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The array's runtime type is FoundTopResponse[].
		return newFoundTopResponseArray(size);
	}
	
	
	public FoundTopResponse[] newFoundTopResponseArray(int size) {
		return new FoundTopResponse[size];
	}
	
	
	public FoundTopResponse readFromParcel(Parcel source) {
		FoundTopResponse foundTopResponse = new FoundTopResponse();
		foundTopResponse.code = (Integer) source.readValue(int.class.getClassLoader());
		foundTopResponse.msg = (String) source.readValue(String.class.getClassLoader());
		// Data's class loader lets readValue find foundtop Data's CREATOR, which in turn reads the
		// three list sections.
		foundTopResponse.data = (Data) source.readValue(Data.class.getClassLoader());
		return foundTopResponse;
	}

}
