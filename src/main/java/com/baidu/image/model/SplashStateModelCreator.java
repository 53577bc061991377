/*
 * Builds SplashStateModel instances from a Parcel through the SplashStateModel Parcel constructor
 * and returns null-filled arrays of the requested size; the interface overrides delegate to the
 * public helpers.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashStateModelCreator implements Parcelable.Creator{

    @Override
    public SplashStateModel createFromParcel(Parcel in) {
        return createSplashState(in);
    }

    @Override
    public SplashStateModel[] newArray(int size) {
        return createSplashStateArray(size);
    }

    public SplashStateModel createSplashState(Parcel in) {
        return new SplashStateModel(in);
    }

    public SplashStateModel[] createSplashStateArray(int size) {
        return new SplashStateModel[size];
    }

}
