/*
 * Restores a qr Data from a Parcel by reading qrurl and then the additional-properties map,
 * matching the order Data.writeToParcel uses.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;

import java.util.Map;

final class QRCodeDataCreator implements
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

	
	@SuppressWarnings("unchecked")
	public Data readData(Parcel in) {
		Data instance = new Data();
		instance.qrurl = ((String) in.readValue((String.class.getClassLoader())));
		
		
		// readValue returns a raw Map, so the cast to Map<String, Object> is unchecked, which is
		// why the warning is suppressed.
		instance.additionalProperties = ((Map<String, Object>) in.readValue((Map.class.getClassLoader())));
		return instance;
	}
	
	
	
	public Data[] createArray(int size) {
		return (new Data[size]);
	}

}
