/*
 * Parcelable creator that rebuilds HomeChannelPresenter.ImageDetailDataGenerator objects: the
 * untyped createFromParcel and newArray callbacks delegate to typed helpers that call the
 * generator's Parcel constructor or allocate an array of the requested size.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeChannelImageDetailCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createGenerator(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGeneratorArray(size);
    }

    public HomeChannelPresenter.ImageDetailDataGenerator createGenerator(Parcel parcel) {
        return new HomeChannelPresenter.ImageDetailDataGenerator(parcel);
    }

    public HomeChannelPresenter.ImageDetailDataGenerator[] newGeneratorArray(int size) {
        return new HomeChannelPresenter.ImageDetailDataGenerator[size];
    }
}
