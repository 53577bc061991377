/*
 * Parcelable.Creator for UploadVideoModel. An UploadVideoModel constructor that takes the parcel
 * reads the fields, and newArray gives a typed array of the length asked for.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadVideoModelCreator
    implements Parcelable.Creator
{

    UploadVideoModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public UploadVideoModel readFromParcel(Parcel parcel)
    {
        return new UploadVideoModel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public UploadVideoModel[] newArrayOf(int i)
    {
        return new UploadVideoModel[i];
    }
}
