/*
 * Rebuilds the browse-operative Data, a picture record plus an operative header, from a Parcel.
 * The Creator methods delegate to the typed reader and the array factory.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.OperativeProtocol;
import com.baidu.image.protocol.PicProtocol;

final class BrowseOperativeDataCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readBrowseOperativeData(in);
	}

	public Object[] newArray(int size) {
		return newBrowseOperativeDataArray(size);
	}

	public Data readBrowseOperativeData(Parcel in) {
		Data object = new Data();
		// These nested objects are app classes, so their own class loaders are passed for
		// readValue to resolve them. picInfo must be read before header to match the write order.
		object.picInfo = (PicProtocol) in.readValue(PicProtocol.class
				.getClassLoader());
		object.header = (OperativeProtocol) in
				.readValue(OperativeProtocol.class.getClassLoader());
		return object;
	}

	public Data[] newBrowseOperativeDataArray(int size) {
		return new Data[size];
	}
}
