/*
 * Reconstructs a FamousListInfo from a Parcel and makes typed arrays of it for Parcel's array
 * helpers.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class FamousListInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The array's runtime type is FamousListInfo[], even though the raw interface declares
		// Object[].
		return newFamousListInfoArray(size);
	}
	
	
	public FamousListInfo[] newFamousListInfoArray(int size) {
		return new FamousListInfo[size];
	}
	
	
	public FamousListInfo readFromParcel(Parcel source) {
		FamousListInfo famousListInfo = new FamousListInfo();
		// Elements are resolved with HotPersonalProtocol's class loader and appended to the list
		// the constructor already allocated.
		source.readList(famousListInfo.famousList, HotPersonalProtocol.class.getClassLoader());
		famousListInfo.totalNum = (Integer) source.readValue(int.class.getClassLoader()); 
		famousListInfo.rn = (Integer) source.readValue(int.class.getClassLoader());
		// Read last because writeToParcel writes it last; reading out of order would take the int
		// values for user data.
		famousListInfo.myFamousListInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
		return famousListInfo;
	}

}
