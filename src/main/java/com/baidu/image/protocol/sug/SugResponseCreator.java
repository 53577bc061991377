/*
 * Rebuilds SugResponse from a Parcel as three tagged values, code, msg and the nested sug Data,
 * read in that fixed order.
 */
package com.baidu.image.protocol.sug;

import android.os.Parcel;
import android.os.Parcelable;

final class SugResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public SugResponse readFromParcel(Parcel parcel) {
		SugResponse r = new SugResponse();
		r.code = (Integer) parcel.readValue(int.class.getClassLoader());
		r.msg = (String) parcel.readValue(String.class.getClassLoader());
		// readValue rebuilds the nested Parcelable through Data's CREATOR, so the sug DataCreator
		// reads its list and map at this point.
		r.data = (Data) parcel.readValue(Data.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public SugResponse[] createArray(int param) {
		return new SugResponse[param];
	}
}
