/*
 * Rebuilds SearchResultRecommPresenter.ImageDetailDataGenerator objects from a Parcel through its
 * Parcel constructor, and makes typed arrays of it, so the generator can be cached as a
 * Parcelable.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommDetailDataCreator implements Parcelable.Creator<SearchResultRecommPresenter.ImageDetailDataGenerator> {

    public SearchResultRecommPresenter.ImageDetailDataGenerator createFromParcel(Parcel in) {
        return new SearchResultRecommPresenter.ImageDetailDataGenerator(in);
    }

    public SearchResultRecommPresenter.ImageDetailDataGenerator[] newArray(int size) {
        return new SearchResultRecommPresenter.ImageDetailDataGenerator[size];
    }
}
