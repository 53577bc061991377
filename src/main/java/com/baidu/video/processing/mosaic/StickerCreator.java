/*
 * Rebuilds Sticker objects from a Parcel and allocates Sticker arrays. The untyped
 * Parcelable.Creator methods forward to the typed helpers, and the Sticker constructor does all
 * the reading.
 */
package com.baidu.video.processing.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseSticker(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newStickerArray(size);
    }

    public Sticker parseSticker(Parcel parcel) {
        return new Sticker(parcel);
    }

    public Sticker[] newStickerArray(int size) {
        return new Sticker[size];
    }
}
