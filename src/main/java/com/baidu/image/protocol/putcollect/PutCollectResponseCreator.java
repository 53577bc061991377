/*
 * Rebuilds a PutCollectResponse from a Parcel: createFromParcel hands off to readResponse, which
 * reads code, msg and data in that order, and newArray hands off to createArray.
 */
package com.baidu.image.protocol.putcollect;

import android.os.Parcel;

final class PutCollectResponseCreator implements
		android.os.Parcelable.Creator<PutCollectResponse> {

	@Override
	public PutCollectResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public PutCollectResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutCollectResponse readResponse(Parcel in) {
		PutCollectResponse instance = new PutCollectResponse();
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		// data is kept as an untyped Object, so it is returned as whatever value type the sender
		// wrote.
		instance.data = in.readValue((Object.class.getClassLoader()));

		return instance;
	}

	
	
	
	
	

	public PutCollectResponse[] createArray(int size) {
		return (new PutCollectResponse[size]);
	}

}
