/*
 * Parcelable creator that rebuilds an AlbumsGenerator through its Parcel constructor and allocates
 * empty arrays of the requested size.
 */
package com.baidu.image.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumsGeneratorCreator implements Parcelable.Creator<AlbumsGenerator> {
    @Override
    public AlbumsGenerator createFromParcel(Parcel source) {
        return new AlbumsGenerator(source);
    }

    @Override
    public AlbumsGenerator[] newArray(int size) {
        return new AlbumsGenerator[size];
    }
}
