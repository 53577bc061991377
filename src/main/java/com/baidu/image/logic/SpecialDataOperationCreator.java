/*
 * Rebuilds a SpecialDataOperation from a Parcel. It reads tags, tagIndex, currentText, pages and
 * pageIndex in the order writeToParcel wrote them, using the ChoiceTagProtocol class loader for
 * the list and the map.
 */
package com.baidu.image.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ChoiceTagProtocol;

final class SpecialDataOperationCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel src) {
		return readOperation(src);
	}

	@Override
	public Object[] newArray(int size) {
		return newOperationArray(size);
	}

	public SpecialDataOperation readOperation(Parcel src) {
		SpecialDataOperation op = new SpecialDataOperation();
		op.tags = src.readArrayList(ChoiceTagProtocol.class.getClassLoader());
		op.tagIndex = src.readInt();
		op.currentText = src.readString();
		op.pages = src.readHashMap(ChoiceTagProtocol.class.getClassLoader());
		op.pageIndex = src.readInt();

		return op;
	}

	/**
	 * Supplies the typed array that the Parcelable.Creator contract requires.
	 */
	public SpecialDataOperation[] newOperationArray(int size) {
		return new SpecialDataOperation[size];
	}
}
