/*
 * Parcelable creator that rebuilds MultiImageSelectorActivity.FaceResultProcessor objects through
 * that type's Parcel constructor and allocates typed arrays of the requested size.
 */
package com.baidu.image.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceResultProcessorCreator implements Parcelable.Creator<MultiImageSelectorActivity.FaceResultProcessor>{
	@Override
	public MultiImageSelectorActivity.FaceResultProcessor createFromParcel(Parcel source) {
		return new MultiImageSelectorActivity.FaceResultProcessor(source);
	}

	@Override
	public MultiImageSelectorActivity.FaceResultProcessor[] newArray(int size) {
		return new MultiImageSelectorActivity.FaceResultProcessor[size];
	}
}
