/*
 * Rebuilds a BrowseFoundSubsidiaryVipRequest by reading uid, pn, rn and tagname from a Parcel, in
 * that order. The order must match the order in which the request wrote them. createFromParcel and
 * newArray delegate to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link BrowseFoundSubsidiaryVipRequest} 对应的 {@link Parcelable.Creator} 实现类.
 */
final class BrowseFoundSubsidiaryVipRequestCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel _aParcel) {
		
		return readFromParcel(_aParcel);
	}

	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}

	public BrowseFoundSubsidiaryVipRequest readFromParcel(Parcel _aParcel) {
		BrowseFoundSubsidiaryVipRequest aBrowseFoundSubsidiaryVipRequest = 
				new BrowseFoundSubsidiaryVipRequest();
		aBrowseFoundSubsidiaryVipRequest.uid = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		// readValue yields a boxed Integer; a null loader from int.class is fine because integers
		// need no class lookup.
		aBrowseFoundSubsidiaryVipRequest.pn = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		aBrowseFoundSubsidiaryVipRequest.rn = ((Integer) _aParcel
				.readValue((int.class.getClassLoader())));
		// tagname is read last, so a field added later on the writing side has to be read after
		// this line.
		aBrowseFoundSubsidiaryVipRequest.tagname = ((String) _aParcel
				.readValue((String.class.getClassLoader())));
		return aBrowseFoundSubsidiaryVipRequest;
	}

	public BrowseFoundSubsidiaryVipRequest[] createArray(int _aSize) {
		return new BrowseFoundSubsidiaryVipRequest[_aSize];
	}

}
