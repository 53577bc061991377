/*
 * Rebuilds a PutFollowResponse from a Parcel: readResponse reads code, msg and data in sequence,
 * and the two Creator methods forward to readResponse and createArray.
 */
package com.baidu.image.protocol.putfollow;

import android.os.Parcel;

final class PutFollowResponseCreator implements
		android.os.Parcelable.Creator<PutFollowResponse> {

	@Override
	public PutFollowResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public PutFollowResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutFollowResponse readResponse(Parcel in) {
		PutFollowResponse instance = new PutFollowResponse();
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		// Passing Data's own class loader lets readValue find the nested Data's CREATOR, so
		// PutFollowDataCreator unpacks it.
		instance.data = ((Data) in.readValue((Data.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public PutFollowResponse[] createArray(int size) {
		return (new PutFollowResponse[size]);
	}

}
