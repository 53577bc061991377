package com.baidu.image.protocol.operationpage;

import android.os.Parcel;
import android.os.Parcelable;

final class OperationPageRequestCreator implements Parcelable.Creator {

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

	/**
	 * Eight values in a fixed order: uid, actid, picid, guid, pn, tn, app, tag. pn and app are boxed Integers.
	 * Inserting or reordering a field shifts every later read.
	 */
	public OperationPageRequest readFromParcel(Parcel parcel) {
		OperationPageRequest obj = new OperationPageRequest();
		obj.uid = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.actid = ((String) parcel.readValue(String.class.getClassLoader()));	
		obj.picid = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.guid = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.pn = ((Integer) parcel.readValue(int.class
				.getClassLoader()));	
		obj.tn = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.app = ((Integer) parcel.readValue(int.class
				.getClassLoader()));	
		obj.tag = ((String) parcel.readValue(String.class.getClassLoader()));
		return obj;
	}

	public OperationPageRequest[] newArrayOfSize(int size) {
		return new OperationPageRequest[size];
	}

}
