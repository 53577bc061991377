package com.baidu.image.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SelectorImage. Reads the fields in the order SelectorImage.writeToParcel writes
 * them; booleans travel as ints and only 1 reads back as true.
 */
final class SelectorImageCreator implements Parcelable.Creator<SelectorImage> {

    @Override
    public SelectorImage createFromParcel(Parcel source) {
        SelectorImage image = new SelectorImage();
        image.path = source.readString();
        image.name = source.readString();
        image.timestamp = source.readLong();
        image.selected = source.readInt() == 1;
        image.thumbnailPath = source.readString();
        image.isGif = source.readInt() == 1;
        image.mimeType = source.readString();
        return image;
    }

    @Override
    public SelectorImage[] newArray(int size) {
        return new SelectorImage[size];
    }
}
