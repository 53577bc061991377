/*
 * Rebuilds a PutCollectRequest from a Parcel for Android's Parcelable machinery: createFromParcel
 * delegates to readRequest, and newArray delegates to createArray. readRequest reads seven string
 * values in a fixed order, so the sender must have written uid, picId, guid, objUrl, thumbnailUrl,
 * fromUrl and text in that same order.
 */
package com.baidu.image.protocol.putcollect;

import android.os.Parcel;

final class PutCollectRequestCreator implements
		android.os.Parcelable.Creator<PutCollectRequest> {

	@Override
	public PutCollectRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public PutCollectRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutCollectRequest readRequest(Parcel in) {
		PutCollectRequest instance = new PutCollectRequest();
		// Each readValue consumes the next tagged value, and a null the sender wrote comes back as
		// null.
		instance.uid = ((String) in.readValue((String.class.getClassLoader())));

		instance.picId = ((String) in.readValue((String.class.getClassLoader())));
		
		
		instance.guid = ((String) in.readValue((String.class.getClassLoader())));
		
		instance.objUrl = ((String) in.readValue((String.class.getClassLoader())));

		instance.thumbnailUrl = ((String) in.readValue((String.class
				.getClassLoader())));
		
		
		instance.fromUrl = ((String) in.readValue((String.class
				.getClassLoader())));

		
		
		instance.text = ((String) in.readValue((String.class
				.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public PutCollectRequest[] createArray(int size) {
		return (new PutCollectRequest[size]);
	}

}
