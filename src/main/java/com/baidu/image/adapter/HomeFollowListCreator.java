/*
 * Parcelable creator that rebuilds HomeFollowListGenerator objects through their Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.baidu.image.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeFollowListCreator implements Parcelable.Creator {

    @Override
    public HomeFollowDataAdapter.HomeFollowListGenerator createFromParcel(Parcel in) {
        return new HomeFollowDataAdapter.HomeFollowListGenerator(in);
    }

    @Override
    public HomeFollowDataAdapter.HomeFollowListGenerator[] newArray(int size) {
        return new HomeFollowDataAdapter.HomeFollowListGenerator[size];
    }
}
