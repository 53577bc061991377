/*
 * Rebuilds a PutFollowRequest from a Parcel: createFromParcel delegates to readRequest, which
 * reads uid, guid and follow as strings in that order, and newArray delegates to createArray.
 */
package com.baidu.image.protocol.putfollow;

import android.os.Parcel;

final class PutFollowRequestCreator implements
		android.os.Parcelable.Creator<PutFollowRequest> {

	@Override
	public PutFollowRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public PutFollowRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutFollowRequest readRequest(Parcel in) {
		PutFollowRequest instance = new PutFollowRequest();
		// The read order has to match the writer's order, because Parcel values carry a type tag
		// but no name.
		instance.uid = ((String) in.readValue((String.class.getClassLoader())));

		instance.guid = ((String) in.readValue((String.class.getClassLoader())));

		instance.follow = ((String) in.readValue((String.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public PutFollowRequest[] createArray(int size) {
		return (new PutFollowRequest[size]);
	}

}
