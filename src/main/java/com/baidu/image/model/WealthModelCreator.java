/*
 * Parcelable.Creator for WealthModel. A WealthModel constructor that takes the parcel reads the
 * fields, and newArray creates a typed array of the length asked for.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WealthModelCreator
    implements Parcelable.Creator
{

    WealthModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public WealthModel readFromParcel(Parcel parcel)
    {
        return new WealthModel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public WealthModel[] newArrayOf(int i)
    {
        return new WealthModel[i];
    }
}
