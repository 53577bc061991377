/*
 * Rebuilds ImageDetailDataGenerator instances from a parcel by delegating to that class's Parcel
 * constructor.
 */
package com.baidu.image.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for the new feed's ImageDetailDataGenerator.
 */
final class HomeNewGeneratorCreator implements Parcelable.Creator<HomeNewAdapter.ImageDetailDataGenerator> {
    @Override
    public HomeNewAdapter.ImageDetailDataGenerator createFromParcel(Parcel source) {
        return new HomeNewAdapter.ImageDetailDataGenerator(source);
    }

    @Override
    public HomeNewAdapter.ImageDetailDataGenerator[] newArray(int size) {
        // Returns an array of nulls of the requested size for the parcel framework to fill.
        return new HomeNewAdapter.ImageDetailDataGenerator[size];
    }
}
