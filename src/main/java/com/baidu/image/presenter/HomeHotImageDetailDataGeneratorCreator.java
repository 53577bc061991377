/*
 * Rebuilds HomeHotPresenter.ImageDetailDataGenerator instances by handing the parcel to the
 * generator's own constructor, so the read order lives there; newArray only sizes a typed array.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for the hot feed's ImageDetailDataGenerator.
 */
final class HomeHotImageDetailDataGeneratorCreator implements Parcelable.Creator<HomeHotPresenter.ImageDetailDataGenerator> {
    @Override
    public HomeHotPresenter.ImageDetailDataGenerator createFromParcel(Parcel source) {
        return new HomeHotPresenter.ImageDetailDataGenerator(source);
    }

    @Override
    public HomeHotPresenter.ImageDetailDataGenerator[] newArray(int size) {
        return new HomeHotPresenter.ImageDetailDataGenerator[size];
    }
}
