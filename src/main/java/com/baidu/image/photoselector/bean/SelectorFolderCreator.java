/*
 * Rebuilds SelectorFolder objects from a Parcel for Android's Parcelable mechanism. The untyped
 * Creator methods hand off to typed helpers, which call the Parcel constructor or allocate an
 * empty array.
 */
package com.baidu.image.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorFolderCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFolder(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFolderArray(size);
    }
    
    public SelectorFolder readFolder(Parcel source) {
        return new SelectorFolder(source);
    }
    
    public SelectorFolder[] newFolderArray(int size) {
        return new SelectorFolder[size];
    }
}
