/*
 * Rebuilds a display-log report request from a Parcel as one code string.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportDisplayLogRequestCreator implements Parcelable.Creator {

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

	public ReportDisplayLogRequest readFromParcel(Parcel parcel) {
		ReportDisplayLogRequest obj = new ReportDisplayLogRequest();
		// readValue first reads a type tag, so the writer must use writeValue, not writeString,
		// for this field to line up.
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	public ReportDisplayLogRequest[] newArrayOfSize(int size) {
		return new ReportDisplayLogRequest[size];
	}

}
