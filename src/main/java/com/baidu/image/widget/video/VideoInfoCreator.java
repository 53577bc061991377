/*
 * Parcelable creator for VideoInfo. The untyped createFromParcel and newArray delegate to typed
 * helpers, which build one VideoInfo from the parcel or an array of the requested size.
 */
package com.baidu.image.widget.video;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator {

    public VideoInfo fromParcel(Parcel source) {

        return new VideoInfo(source);
    }

    public VideoInfo[] newVideoInfoArray(int size) {

        return new VideoInfo[size];
    }

    @SuppressWarnings("UnusedDeclaration")
    public Object[] newArray(int size) {

        return newVideoInfoArray(size);
    }

    @SuppressWarnings({"UnusedDeclaration", "NullableProblems"})
    public Object createFromParcel(Parcel source) {

        return fromParcel(source);
    }
};
