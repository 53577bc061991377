/*
 * Rebuilds a PutUpsRequest from a Parcel: readRequest reads freq, picId, uid and guid as strings
 * in that order, and the Creator methods forward to readRequest and createArray.
 */
package com.baidu.image.protocol.putups;

import android.os.Parcel;

final class PutUpsRequestCreator implements
		android.os.Parcelable.Creator<PutUpsRequest> {

	@Override
	public PutUpsRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public PutUpsRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutUpsRequest readRequest(Parcel in) {
		PutUpsRequest instance = new PutUpsRequest();
		// freq comes first here, unlike the readers that start with uid, so the writer must also
		// start with freq.
		instance.freq = ((String) in.readValue((String.class.getClassLoader())));

		instance.picId = ((String) in.readValue((String.class.getClassLoader())));

		instance.uid = ((String) in.readValue((String.class.getClassLoader())));

		instance.guid = ((String) in.readValue((String.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public PutUpsRequest[] createArray(int size) {
		return (new PutUpsRequest[size]);
	}

}
