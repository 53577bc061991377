/*
 * Rebuilds a PutUpsResponse from a Parcel by reading code, msg and data in that order, and the
 * Creator methods forward to readResponse and createArray.
 */
package com.baidu.image.protocol.putups;

import android.os.Parcel;

final class PutUpsResponseCreator implements
		android.os.Parcelable.Creator<PutUpsResponse> {

	@Override
	public PutUpsResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public PutUpsResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutUpsResponse readResponse(Parcel in) {
		PutUpsResponse instance = new PutUpsResponse();
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		// data stays an untyped Object and is returned as whatever type the sender wrote.
		instance.data = in.readValue((Object.class.getClassLoader()));

		return instance;
	}

	
	
	
	
	

	public PutUpsResponse[] createArray(int size) {
		return (new PutUpsResponse[size]);
	}

}
