/*
 * Rebuilds a DebugHostRequest whose parcel form is a single tagged uid value, and makes typed
 * arrays of the request.
 */
package com.baidu.image.protocol.debughost;

import android.os.Parcel;
import android.os.Parcelable;

final class DebugHostRequestCreator implements Parcelable.Creator {
	public DebugHostRequest readFromParcel(Parcel _aParcel) {
		DebugHostRequest _aDebugHostRequest = new DebugHostRequest();
		// The cast holds only if the value at this position was written as a String or as null.
		_aDebugHostRequest.uid = (String) _aParcel.readValue(String.class.getClassLoader());
		return _aDebugHostRequest;
	}

	public DebugHostRequest[] createArray(int _aSize) {
		return new DebugHostRequest[_aSize];
	}

	@Override
	public Object createFromParcel(Parcel _aParcel) {
		return readFromParcel(_aParcel);
	}

	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}
}
