/*
 * Parcelable.Creator for FaceUModel. Reading is left to a FaceUModel constructor that takes the
 * parcel, and newArray returns a typed array of the length asked for.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceUModelCreator
    implements Parcelable.Creator
{

    FaceUModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public FaceUModel[] newArrayOf(int i)
    {
        return new FaceUModel[i];
    }

    public FaceUModel readFromParcel(Parcel parcel)
    {
        return new FaceUModel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }
}
