/*
 * Rebuilds VideoStickersInfo objects from a Parcel and allocates VideoStickersInfo arrays. The
 * untyped Parcelable.Creator methods only forward to the typed helpers, so the VideoStickersInfo
 * constructor does all the field reading.
 */
package com.baidu.video.processing.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoStickersInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseVideoStickersInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newVideoStickersInfoArray(size);
    }

    public VideoStickersInfo parseVideoStickersInfo(Parcel parcel) {
        return new VideoStickersInfo(parcel);
    }

    public VideoStickersInfo[] newVideoStickersInfoArray(int size) {
        return new VideoStickersInfo[size];
    }
}
