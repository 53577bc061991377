/*
 * Builds SelectorFolder objects for Parcel reads: createFromParcel hands the parcel to the
 * SelectorFolder Parcel constructor through createFolder, and newArray returns a null-filled array
 * of the requested size.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorFolderCreator implements Parcelable.Creator {

    @Override
    public SelectorFolder createFromParcel(Parcel in) {
        return createFolder(in);
    }

    @Override
    public SelectorFolder[] newArray(int size) {
        return createFolderArray(size);
    }

    public SelectorFolder createFolder(Parcel in) {
        return new SelectorFolder(in);
    }

    public SelectorFolder[] createFolderArray(int size) {
        return new SelectorFolder[size];
    }
}
