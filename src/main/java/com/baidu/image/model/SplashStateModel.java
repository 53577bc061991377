/*
 * Parcelable marker with no fields: writeToParcel and the Parcel constructor both do nothing, so
 * an instance adds no data of its own to a parcel.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Splash state handed between screens. It carries no values.
 */
public class SplashStateModel implements Parcelable {

    public static final Creator<SplashStateModel> CREATOR = new SplashStateModelCreator();

    public SplashStateModel() {
    }

    protected SplashStateModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
