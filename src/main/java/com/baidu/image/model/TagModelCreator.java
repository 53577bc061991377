/*
 * Raw Parcelable.Creator for TagModel: the Object-typed interface methods forward to typed helpers
 * that build a TagModel from the parcel or a TagModel array of the given size.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TagModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TagModel readFromParcel(Parcel source) {
        return new TagModel(source);
    }

    public TagModel[] createArray(int size) {
        return new TagModel[size];
    }
}
