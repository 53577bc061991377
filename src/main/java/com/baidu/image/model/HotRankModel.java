/*
 * Pairs an int rank with a Bitmap icon, both fixed at construction, and writes them to a Parcel
 * through writeValue, which tags each with its type.
 */
package com.baidu.image.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带排名的图片项
 */
public class HotRankModel implements Parcelable {

    private int rank;

    private Bitmap icon;

    public HotRankModel(int rank, Bitmap icon) {
        this.rank = rank;
        this.icon = icon;
    }

    public int getRank() {
        return rank;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Rank goes before icon; a reader has to take them in that order.
        dest.writeValue(rank);
        dest.writeValue(icon);

    }
}
