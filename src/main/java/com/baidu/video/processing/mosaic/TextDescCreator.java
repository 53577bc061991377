/*
 * Rebuilds TextDesc objects from a Parcel and allocates TextDesc arrays. The untyped
 * Parcelable.Creator methods only forward to the typed helpers, so the TextDesc constructor does
 * all the reading.
 */
package com.baidu.video.processing.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

final class TextDescCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseTextDesc(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newTextDescArray(size);
    }

    public TextDesc parseTextDesc(Parcel parcel) {
        return new TextDesc(parcel);
    }

    public TextDesc[] newTextDescArray(int size) {
        return new TextDesc[size];
    }
}
