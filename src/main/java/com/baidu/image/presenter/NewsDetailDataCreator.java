/*
 * Rebuilds SearchResultNewsPresenter.ImageDetailDataGenerator objects from a Parcel through its
 * Parcel constructor, and makes typed arrays of it, so the generator can be stored as a
 * Parcelable.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsDetailDataCreator implements Parcelable.Creator<SearchResultNewsPresenter.ImageDetailDataGenerator> {

    public SearchResultNewsPresenter.ImageDetailDataGenerator createFromParcel(Parcel in) {
        return new SearchResultNewsPresenter.ImageDetailDataGenerator(in);
    }

    public SearchResultNewsPresenter.ImageDetailDataGenerator[] newArray(int size) {
        return new SearchResultNewsPresenter.ImageDetailDataGenerator[size];
    }
}
