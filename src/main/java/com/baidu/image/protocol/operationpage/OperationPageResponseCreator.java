/*
 * Rebuilds an operation-page response from a Parcel as code, msg and data, in that order.
 */
package com.baidu.image.protocol.operationpage;

import android.os.Parcel;
import android.os.Parcelable;

final class OperationPageResponseCreator implements Parcelable.Creator {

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

	public OperationPageResponse readFromParcel(Parcel parcel) {
		OperationPageResponse obj = new OperationPageResponse();
		obj.code = ((Integer) parcel.readValue(int.class
				.getClassLoader()));
		obj.msg = ((String) parcel.readValue(String.class
				.getClassLoader()));
		// readValue reads the stored class name and calls that class's CREATOR, so a Data value
		// comes back through OperationPageDataCreator, and a written null comes back as null.
		obj.data = ((Data) parcel.readValue(Data.class
				.getClassLoader()));
		return obj;
	}

	public OperationPageResponse[] newArrayOfSize(int size) {
		return new OperationPageResponse[size];
	}

}
