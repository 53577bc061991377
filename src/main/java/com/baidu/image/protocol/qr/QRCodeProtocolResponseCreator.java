/*
 * Rebuilds a QRCodeProtocolResponse from a Parcel by reading code, msg and a nested Data in
 * sequence, and the Creator methods forward to readResponse and createArray.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;

final class QRCodeProtocolResponseCreator implements
		android.os.Parcelable.Creator<QRCodeProtocolResponse> {

	@Override
	public QRCodeProtocolResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public QRCodeProtocolResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public QRCodeProtocolResponse readResponse(Parcel in) {
		QRCodeProtocolResponse instance = new QRCodeProtocolResponse();
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		// Passing Data's class loader lets readValue find the nested value's CREATOR, which is
		// QRCodeDataCreator.
		instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
		
		return instance;
	}

	
	
	
	
	

	public QRCodeProtocolResponse[] createArray(int size) {
		return (new QRCodeProtocolResponse[size]);
	}

}
