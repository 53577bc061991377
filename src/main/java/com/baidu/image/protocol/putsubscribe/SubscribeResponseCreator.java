/*
 * Rebuilds a SubscribeResponse from a Parcel by reading code, msg and a nested Data in sequence,
 * and createFromParcel and newArray forward to readResponse and createArray.
 */
package com.baidu.image.protocol.putsubscribe;

import android.os.Parcel;

final class SubscribeResponseCreator implements
		android.os.Parcelable.Creator<SubscribeResponse> {

	@Override
	public SubscribeResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public SubscribeResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public SubscribeResponse readResponse(Parcel in) {
		SubscribeResponse instance = new SubscribeResponse();
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		// Passing Data's class loader lets the nested value be resolved through
		// SubscribeDataCreator.
		instance.data = ((Data) in.readValue((Data.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public SubscribeResponse[] createArray(int size) {
		return (new SubscribeResponse[size]);
	}

}
