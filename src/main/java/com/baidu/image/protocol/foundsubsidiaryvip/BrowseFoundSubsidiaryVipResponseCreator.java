/*
 * Rebuilds a BrowseFoundSubsidiaryVipResponse from a Parcel by reading code, msg and the nested
 * Data in that order. The generic Creator methods delegate to the typed readFromParcel and
 * createArray.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link BrowseFoundSubsidiaryVipResponse} 对应的 {@link Parcelable.Creator} 实现类.
 */
final class BrowseFoundSubsidiaryVipResponseCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel _aParcel) {
		return readFromParcel(_aParcel);
	}

	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}

	public BrowseFoundSubsidiaryVipResponse readFromParcel(Parcel _aParcel) {
		BrowseFoundSubsidiaryVipResponse aBrowseFoundSubsidiaryVipResponse = 
				new BrowseFoundSubsidiaryVipResponse();
		aBrowseFoundSubsidiaryVipResponse.code = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		aBrowseFoundSubsidiaryVipResponse.msg = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		// Data here is the foundsubsidiaryvip Data, so readValue locates its CREATOR,
		// SubsidiaryVipDataCreator, through that class's loader and rebuilds the tag and VIP
		// lists.
		aBrowseFoundSubsidiaryVipResponse.data = ((Data) _aParcel
				.readValue((Data.class.getClassLoader())));
		return aBrowseFoundSubsidiaryVipResponse;
	}

	public BrowseFoundSubsidiaryVipResponse[] createArray(int _aSize) {
		return new BrowseFoundSubsidiaryVipResponse[_aSize];
	}

}
