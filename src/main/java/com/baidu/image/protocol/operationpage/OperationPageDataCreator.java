/*
 * Rebuilds an operation-page Data from a Parcel by reading the activity id and then the picture
 * list, matching Data.writeToParcel.
 */
package com.baidu.image.protocol.operationpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class OperationPageDataCreator implements Parcelable.Creator {

	/**
	 * {@inheritDoc}
	 */
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object[] newArray(int size) {
		return newArrayOfSize(size);
	}

	public Data readFromParcel(Parcel parcel) {
		Data obj = new Data();
		
		obj.activityId = ((Integer) parcel.readValue(int.class
				.getClassLoader()));
		
		// readList appends into the empty list that Data starts with, loading each entry with the
		// PicProtocol class loader.
		parcel.readList(obj.picList,
				PicProtocol.class.getClassLoader());
		
		return obj;
	}

	public Data[] newArrayOfSize(int size) {
		return new Data[size];
	}

}
