/*
 * Rebuilds a foundsubsidiaryvip Data from a Parcel in the exact order Data.writeToParcel used. The
 * generic Creator methods delegate to the typed ones.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

final class SubsidiaryVipDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel _aParcel) {
		return readFromParcel(_aParcel);
	}
	
	@Override
	public Object[] newArray(int _aSize) {
		return createArray(_aSize);
	}

	public Data readFromParcel(Parcel _aParcel) {
		Data aData = new Data();
		aData.curTagname = ((String) _aParcel.readValue((String.class.getClassLoader())));
		// The (int) cast unboxes the Integer that readValue returns.
		aData.vipTagTotalNum = ((int) _aParcel.readValue((int.class.getClassLoader())));
		// Appends into the list created by Data's initializer, without replacing it.
		_aParcel.readList(aData.vipTagList, (String.class.getClassLoader()));
		aData.vipTotalNum = ((int) _aParcel.readValue((int.class.getClassLoader())));
		aData.vipRn = ((int) _aParcel.readValue((int.class.getClassLoader())));
		// Each VipList entry is rebuilt through VipList.CREATOR, found with VipList's class
		// loader.
		_aParcel.readList(aData.vipList, (VipList.class.getClassLoader()));
		return aData;
	}

	public Data[] createArray(int _aSize) {
		return new Data[_aSize];
	}

}
