/*
 * Rebuilds SelectorVideo objects from a Parcel through the SelectorVideo Parcel constructor and
 * allocates SelectorVideo arrays of a given size; the two interface overrides just call the public
 * helpers.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorVideoCreator implements Parcelable.Creator {

    @Override
    public SelectorVideo createFromParcel(Parcel in) {
        return createVideo(in);
    }

    @Override
    public SelectorVideo[] newArray(int size) {
        return createVideoArray(size);
    }

    public SelectorVideo createVideo(Parcel in) {
        return new SelectorVideo(in);
    }

    public SelectorVideo[] createVideoArray(int size) {
        return new SelectorVideo[size];
    }
}
