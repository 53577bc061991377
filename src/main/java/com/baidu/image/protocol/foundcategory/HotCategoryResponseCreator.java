/*
 * Rebuilds a HotCategoryResponse from a Parcel, reading code, msg, the nested Data and the
 * extra-property map in that order. The nested Data is rebuilt through its own CREATOR. The
 * Creator interface methods only delegate to the typed methods.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * {@link HotCategoryResponse} 对应的 {@link Parcelable.Creator} 实现类.
 */
final class HotCategoryResponseCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel _aParcel) {
		return readFromParcel(_aParcel);
	}

	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}

	public HotCategoryResponse readFromParcel(Parcel _aParcel) {
		HotCategoryResponse aHotCategoryResponse = new HotCategoryResponse();
		aHotCategoryResponse.code = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		aHotCategoryResponse.msg = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		// readValue uses Data's class loader to locate Data.CREATOR, which reads the nested
		// category payload.
		aHotCategoryResponse.data = ((Data) _aParcel
				.readValue((Data.class.getClassLoader())));
		// The map is taken as written, so its values must have been parcelable types.
		aHotCategoryResponse.additionalProperties = ((Map) _aParcel
				.readValue((Map.class.getClassLoader())));
		return aHotCategoryResponse;
	}

	public HotCategoryResponse[] createArray(int _aSize) {
		return new HotCategoryResponse[_aSize];
	}

}
