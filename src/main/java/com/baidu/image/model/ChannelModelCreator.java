/*
 * Parcelable.Creator for ChannelModel. createFromParcel passes the parcel to a ChannelModel
 * constructor, which does the field reading, and newArray builds a typed array of the length asked
 * for.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelModelCreator
    implements Parcelable.Creator
{

    ChannelModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public ChannelModel readFromParcel(Parcel parcel)
    {
        return new ChannelModel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public ChannelModel[] newArrayOf(int i)
    {
        return new ChannelModel[i];
    }
}
