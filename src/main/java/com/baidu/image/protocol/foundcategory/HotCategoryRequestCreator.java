/*
 * Rebuilds a HotCategoryRequest by reading uid, pn, rn, cg and cgid from a Parcel in that order.
 * That order has to match the one in which the request was written. The Creator interface methods
 * delegate to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link HotCategoryRequest} 对应的 {@link Parcelable.Creator} 实现类.
 */
final class HotCategoryRequestCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel _aParcel) {
		return readFromParcel(_aParcel);
	}

	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}

	public HotCategoryRequest readFromParcel(Parcel _aParcel) {
		HotCategoryRequest aHotCategoryRequest = new HotCategoryRequest();
		aHotCategoryRequest.uid = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		// int.class.getClassLoader() is null for a primitive class, which is enough here because
		// boxed integers need no class lookup.
		aHotCategoryRequest.pn = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		aHotCategoryRequest.rn = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		// A change to the field order here has to be mirrored on the writing side.
		aHotCategoryRequest.cg = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		aHotCategoryRequest.cgid = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		return aHotCategoryRequest;
	}

	public HotCategoryRequest[] createArray(int _aSize) {
		return new HotCategoryRequest[_aSize];
	}

}
