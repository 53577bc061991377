/*
 * Rebuilds VideoPart objects from a Parcel and allocates VideoPart arrays. The untyped
 * Parcelable.Creator methods only forward to the typed helpers, so the VideoPart constructor does
 * all the reading.
 */
package com.baidu.video.processing.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPartCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseVideoPart(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newVideoPartArray(size);
    }

    public VideoPart parseVideoPart(Parcel parcel) {
        return new VideoPart(parcel);
    }

    public VideoPart[] newVideoPartArray(int size) {
        return new VideoPart[size];
    }
}
