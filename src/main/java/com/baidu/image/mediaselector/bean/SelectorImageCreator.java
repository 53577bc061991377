/*
 * Parcelable creator for SelectorImage: createFromParcel forwards to createImage, which runs the
 * SelectorImage Parcel constructor, and newArray forwards to createImageArray for an empty array
 * of the given size.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorImageCreator implements Parcelable.Creator{

    @Override
    public SelectorImage createFromParcel(Parcel in) {
        return createImage(in);
    }

    @Override
    public SelectorImage[] newArray(int size) {
        return createImageArray(size);
    }

    public SelectorImage createImage(Parcel in) {
        return new SelectorImage(in);
    }

    public SelectorImage[] createImageArray(int size) {
        return new SelectorImage[size];
    }

}
