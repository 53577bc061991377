/*
 * Rebuilds a VipProtocol from a Parcel: portrait and uid strings, a boxed Integer type id, then
 * the type name and user name strings.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class VipProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public VipProtocol readFromParcel(Parcel source) {
		VipProtocol vipProtocol = new VipProtocol();
		vipProtocol.portrait = (String) source.readValue(String.class.getClassLoader());
		vipProtocol.uid = (String) source.readValue(String.class.getClassLoader());
		// The single Integer sits third. Read anywhere else, this cast would receive a string and
		// throw ClassCastException.
		vipProtocol.typeId = (Integer) source.readValue(int.class.getClassLoader());
		vipProtocol.typeName = (String) source.readValue(String.class.getClassLoader());
		vipProtocol.userName = (String) source.readValue(String.class.getClassLoader());

		return vipProtocol;
	}

	public VipProtocol[] createArray(int size) {
		return new VipProtocol[size];
	}
}
