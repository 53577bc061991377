/*
 * Parcelable creator that rebuilds an ImageDefaultGenerator through its Parcel constructor and
 * allocates empty arrays of the requested size.
 */
package com.baidu.image.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageDefaultGeneratorCreator implements Parcelable.Creator<ImageDefaultGenerator> {
    @Override
    public ImageDefaultGenerator createFromParcel(Parcel source) {
        return new ImageDefaultGenerator(source);
    }

    @Override
    public ImageDefaultGenerator[] newArray(int size) {
        return new ImageDefaultGenerator[size];
    }
}
