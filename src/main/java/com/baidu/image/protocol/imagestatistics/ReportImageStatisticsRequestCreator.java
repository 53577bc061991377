/*
 * Rebuilds an image-statistics report request from a Parcel that carries only the code string.
 * Because readValue reads it, the writer must store it with writeValue as the single value.
 */
package com.baidu.image.protocol.imagestatistics;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportImageStatisticsRequestCreator implements Parcelable.Creator {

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

	public ReportImageStatisticsRequest readFromParcel(Parcel parcel) {
		ReportImageStatisticsRequest obj = new ReportImageStatisticsRequest();
		obj.code = ((String) parcel.readValue(String.class
				.getClassLoader()));
		return obj;
	}

	/**
	 * Returns a typed array of nulls for newArray.
	 */
	public ReportImageStatisticsRequest[] newArrayOfSize(int size) {
		return new ReportImageStatisticsRequest[size];
	}

}
