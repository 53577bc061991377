/*
 * Parcelable creator that rebuilds HomeRecommentPresenter.ImageDetailDataGenerator objects: the
 * untyped createFromParcel and newArray callbacks delegate to typed helpers that call the
 * generator's Parcel constructor or allocate an array of the requested size.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeRecommentImageDetailCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createGenerator(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGeneratorArray(size);
    }

    public HomeRecommentPresenter.ImageDetailDataGenerator createGenerator(Parcel parcel) {
        return new HomeRecommentPresenter.ImageDetailDataGenerator(parcel);
    }

    public HomeRecommentPresenter.ImageDetailDataGenerator[] newGeneratorArray(int size) {
        return new HomeRecommentPresenter.ImageDetailDataGenerator[size];
    }
}
