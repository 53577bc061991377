/*
 * Parcelable.Creator for ShareModel. A ShareModel constructor that takes the parcel does the
 * reading, and newArray returns a typed array of the length asked for.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareModelCreator
    implements Parcelable.Creator
{

    ShareModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public ShareModel readFromParcel(Parcel parcel)
    {
        return new ShareModel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public ShareModel[] newArrayOf(int i)
    {
        return new ShareModel[i];
    }
}
