/*
 * Rebuilds an action-log report request from a Parcel whose only state is the code string, read by
 * readValue.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportActionLogRequestCreator implements Parcelable.Creator {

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

	public ReportActionLogRequest readFromParcel(Parcel parcel) {
		ReportActionLogRequest obj = new ReportActionLogRequest();
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	/**
	 * Gives newArray an array typed as ReportActionLogRequest, with each slot null.
	 */
	public ReportActionLogRequest[] newArrayOfSize(int size) {
		return new ReportActionLogRequest[size];
	}

}
