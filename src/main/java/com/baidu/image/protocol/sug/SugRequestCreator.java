/*
 * Rebuilds SugRequest objects from a Parcel by reading its three string fields as tagged values,
 * and makes SugRequest arrays on demand.
 */
package com.baidu.image.protocol.sug;

import android.os.Parcel;
import android.os.Parcelable;

final class SugRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public SugRequest readFromParcel(Parcel parcel) {
		SugRequest r = new SugRequest();
		// The read order appVersion, word, type must match the write order, and because readValue
		// reads a type tag first, a null string comes back as null.
		r.appVersion = (String) parcel.readValue(String.class.getClassLoader());
		r.word = (String) parcel.readValue(String.class.getClassLoader());
		r.type = (String) parcel.readValue(String.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public SugRequest[] createArray(int param) {
		return new SugRequest[param];
	}
}
