/*
 * Rebuilds OperativeProtocol objects from a Parcel; the untyped Creator methods delegate to typed
 * helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class OperativeProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return parseFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public OperativeProtocol parseFromParcel(Parcel in) {
		OperativeProtocol operativeProtocol = new OperativeProtocol();
		// Fields are read as start, end and display time, then title; this order must match the
		// order they were written.
		operativeProtocol.startTime = ((Integer) in.readValue(int.class.getClassLoader()));
		operativeProtocol.endTime = ((Integer) in.readValue(int.class.getClassLoader()));
		operativeProtocol.displayTime = ((Integer) in.readValue(int.class.getClassLoader()));
		operativeProtocol.title = ((String) in.readValue(String.class.getClassLoader()));
		return operativeProtocol;
	}

	/**
	 * Returns an array of nulls for the framework to fill.
	 */
	public OperativeProtocol[] createArray(int size) {
		return new OperativeProtocol[size];
	}

}
