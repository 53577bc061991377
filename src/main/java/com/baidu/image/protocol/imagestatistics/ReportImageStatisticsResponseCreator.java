/*
 * Rebuilds an image-statistics report response from a Parcel that holds a single code string.
 */
package com.baidu.image.protocol.imagestatistics;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportImageStatisticsResponseCreator implements Parcelable.Creator {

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

	public ReportImageStatisticsResponse readFromParcel(
			Parcel parcel) {
		ReportImageStatisticsResponse obj = new ReportImageStatisticsResponse();
		// The cast to String throws ClassCastException if the parcel holds another type here, and
		// a written null comes back as null.
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	public ReportImageStatisticsResponse[] newArrayOfSize(
			int size) {
		return new ReportImageStatisticsResponse[size];
	}

}
