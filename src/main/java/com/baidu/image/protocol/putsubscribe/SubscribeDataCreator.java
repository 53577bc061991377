/*
 * Restores a putsubscribe Data from a Parcel by reading the one value that Data.writeToParcel
 * writes, and builds typed arrays.
 */
package com.baidu.image.protocol.putsubscribe;

import android.os.Parcel;

final class SubscribeDataCreator implements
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
		// readValue returns a boxed Integer, and the cast unboxes it into mySubscribe.
		instance.mySubscribe = ((int) in.readValue((int.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public Data[] createArray(int size) {
		return (new Data[size]);
	}

}
