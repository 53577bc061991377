/*
 * Rebuilds a SpecialDataOperation from a Parcel for Android's Parcelable machinery; newArray only
 * allocates an empty typed array.
 */
package com.baidu.image.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ChoiceTagProtocol;

final class SpecialDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return this.createOperation(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public SpecialDataOperation createOperation(Parcel in) {
        SpecialDataOperation operation = new SpecialDataOperation();
        // Parcel reads are positional, so these five fields must be read in exactly the order they
        // were written: tags, tag index, current text, pages, page index.
        operation.tags = in.readArrayList(ChoiceTagProtocol.class.getClassLoader());
        operation.tagIndex = in.readInt();
        operation.currentText = in.readString();
        operation.pages = in.readHashMap(ChoiceTagProtocol.class.getClassLoader());
        operation.pageIndex = in.readInt();
        return operation;
    }

    public SpecialDataOperation[] createArray(int size) {
        return new SpecialDataOperation[size];
    }
}
