/*
 * Rebuilds a QRCodeRequest from a Parcel by reading guid and then geturl, mirroring
 * QRCodeRequest.writeToParcel, and newArray forwards to createArray.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;

final class QRCodeRequestCreator implements
		android.os.Parcelable.Creator<QRCodeRequest> {

	@Override
	public QRCodeRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public QRCodeRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public QRCodeRequest readRequest(Parcel in) {
		QRCodeRequest instance = new QRCodeRequest();
		instance.guid = ((String) in.readValue((String.class.getClassLoader())));	
		// The value is cast to Integer and then auto-unboxed into the int field.
		instance.geturl = ((Integer) in.readValue((int.class.getClassLoader())));		
		return instance;
	}

	
	
	
	public QRCodeRequest[] createArray(int size) {
		return (new QRCodeRequest[size]);
	}

}
