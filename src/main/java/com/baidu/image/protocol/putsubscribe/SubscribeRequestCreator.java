/*
 * Rebuilds a SubscribeRequest from a Parcel: readRequest reads uid, tagname and flag as strings in
 * that order, and the Creator methods forward to readRequest and createArray.
 */
package com.baidu.image.protocol.putsubscribe;

import android.os.Parcel;

final class SubscribeRequestCreator implements
		android.os.Parcelable.Creator<SubscribeRequest> {

	@Override
	public SubscribeRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public SubscribeRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public SubscribeRequest readRequest(Parcel in) {
		SubscribeRequest instance = new SubscribeRequest();
		// flag is also read as a String, so the writer has to store it as a String value for the
		// cast to succeed.
		instance.uid = ((String) in.readValue((String.class.getClassLoader())));

		instance.tagname = ((String) in.readValue((String.class.getClassLoader())));

		instance.flag = ((String) in.readValue((String.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public SubscribeRequest[] createArray(int size) {
		return (new SubscribeRequest[size]);
	}

}
