/*
 * Rebuilds an ImageDetailDataGenerator from a Parcel by reading one list with AtlasPicModel's
 * class loader, so the parcelled picture models in the list can be resolved.
 */
package com.baidu.image.operation;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.model.AtlasPicModel;

/**
 * Creator for BrowseOperationPageOperation.ImageDetailDataGenerator: reads back the picture list
 * that writeToParcel wrote with writeList.
 */
final class ImageDetailCreator implements Parcelable.Creator<BrowseOperationPageOperation.ImageDetailDataGenerator> {

    @Override
    public BrowseOperationPageOperation.ImageDetailDataGenerator createFromParcel(Parcel in) {
        return new BrowseOperationPageOperation.ImageDetailDataGenerator(
                in.readArrayList(AtlasPicModel.class.getClassLoader()));
    }

    @Override
    public BrowseOperationPageOperation.ImageDetailDataGenerator[] newArray(int size) {
        // Returns an array of the given size with every slot null, as Parcelable.Creator requires.
        return new BrowseOperationPageOperation.ImageDetailDataGenerator[size];
    }
}
