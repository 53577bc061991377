/*
 * Rebuilds an action-log report response from a Parcel whose one value is the code string.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportActionLogResponseCreator implements Parcelable.Creator {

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

	public ReportActionLogResponse readFromParcel(Parcel parcel) {
		ReportActionLogResponse obj = new ReportActionLogResponse();
		// Only this field is restored, so any other field keeps the value the no-argument
		// constructor gave it.
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	public ReportActionLogResponse[] newArrayOfSize(int size) {
		return new ReportActionLogResponse[size];
	}

}
