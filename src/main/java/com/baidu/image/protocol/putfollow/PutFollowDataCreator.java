/*
 * Restores a putfollow Data from a Parcel by reading the one value that Data.writeToParcel writes,
 * and creates typed arrays for Creator.newArray.
 */
package com.baidu.image.protocol.putfollow;

import android.os.Parcel;

final class PutFollowDataCreator implements
		android.os.Parcelable.Creator<Data> {

	@Override
	public Data createFromParcel(Parcel in)
	{
		return readData(in);
	}

	@Override
	public Data[] newArray(int size)
	{
		return createArray(size);
	}

	
	public Data readData(Parcel in) {
		Data instance = new Data();
		// readValue returns a boxed Integer, and the cast unboxes it into the int field.
		instance.myfollow = ((int) in.readValue((int.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public Data[] createArray(int size) {
		return (new Data[size]);
	}

}
