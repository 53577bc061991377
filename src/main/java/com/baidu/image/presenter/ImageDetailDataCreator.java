/*
 * Parcelable creator for ActiveNewPicPresenter.ImageDetailDataGenerator. The untyped Creator
 * methods delegate to typed helpers that call the generator's Parcel constructor or allocate a
 * typed array of the given size.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageDetailDataCreator implements
Parcelable.Creator {

@Override
public Object createFromParcel(Parcel source) {
    return createItem(source);
}

@Override
public Object[] newArray(int size) {
    return createArray(size);
}

public ActiveNewPicPresenter.ImageDetailDataGenerator createItem(
        Parcel in) {
    return new ActiveNewPicPresenter.ImageDetailDataGenerator(in);
}

public ActiveNewPicPresenter.ImageDetailDataGenerator[] createArray(
        int size) {
    return new ActiveNewPicPresenter.ImageDetailDataGenerator[size];
}
}
