/*
 * Parcelable creator that rebuilds ActiveNewPresenter.ImageDetailDataGenerator objects from a
 * Parcel. The untyped Creator methods delegate to typed helpers, so callers get the generator type
 * and arrays of it.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class ActiveNewImageDetailCreator implements
    Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ActiveNewPresenter.ImageDetailDataGenerator createItem(
            Parcel in) {
        return new ActiveNewPresenter.ImageDetailDataGenerator(in);
    }

    public ActiveNewPresenter.ImageDetailDataGenerator[] createArray(
            int size) {
        return new ActiveNewPresenter.ImageDetailDataGenerator[size];
    }
}
