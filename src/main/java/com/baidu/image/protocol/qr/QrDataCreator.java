/*
 * Rebuilds a QR Data object from a Parcel, reading the URL string first and then the
 * extra-properties map, so whatever writes the parcel must put values in that order.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class QrDataCreator implements Parcelable.Creator<Data> {

	@Override
	public Data createFromParcel(final Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Data[] newArray(final int size) {
		return createArray(size);
	}

	/**
	 * 生成二维码网址结构体
	 */
	public Data readFromParcel(final Parcel in) {
		Data data = new Data();
		data.qrurl = (String) in.readValue((String.class.getClassLoader()));
		// The cast is unchecked and accepts whatever map the parcel holds.
		data.additionalProperties = (Map) in
				.readValue((Map.class.getClassLoader()));
		return data;
	}

	public Data[] createArray(final int size) {
		return (new Data[size]);
	}

}
