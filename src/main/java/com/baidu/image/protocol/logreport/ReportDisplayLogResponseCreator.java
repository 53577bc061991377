/*
 * Rebuilds a display-log report response from a Parcel whose single value is the code string.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportDisplayLogResponseCreator implements Parcelable.Creator {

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

	public ReportDisplayLogResponse readFromParcel(Parcel parcel) {
		ReportDisplayLogResponse obj = new ReportDisplayLogResponse();
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	/**
	 * newArray delegates here, so the array it returns is typed as ReportDisplayLogResponse with
	 * every slot null.
	 */
	public ReportDisplayLogResponse[] newArrayOfSize(int size) {
		return new ReportDisplayLogResponse[size];
	}

}
