/*
 * Rebuilds a hot-user response from a Parcel as code, msg and data, read in that order.
 */
package com.baidu.image.protocol.hotusers;

import android.os.Parcel;
import android.os.Parcelable;

final class HotUsersProtocolResponseCreator implements Parcelable.Creator {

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

	public HotUsersProtocolResponse readFromParcel(Parcel parcel) {
		HotUsersProtocolResponse obj = new HotUsersProtocolResponse();
		obj.code = ((Integer) parcel.readValue(int.class
				.getClassLoader()));
		obj.msg = ((String) parcel.readValue(String.class.getClassLoader()));
		// readValue reads the stored class name and passes the rest to that class's CREATOR, so a
		// Data value comes back through DataCreator.
		obj.data = ((Data) parcel.readValue(Data.class
				.getClassLoader()));
		return obj;
	}

	public HotUsersProtocolResponse[] newArrayOfSize(int size) {
		return new HotUsersProtocolResponse[size];
	}

}
