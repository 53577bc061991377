/*
 * Rebuilds a BIPoiInfo from a Parcel by reading its fields back in a fixed order. createFromParcel
 * and newArray are the untyped Parcelable.Creator entry points and hand off to the typed
 * readFromParcel and newArrayOf.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BIPoiInfoCreator
    implements Parcelable.Creator
{

    BIPoiInfoCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public BIPoiInfo readFromParcel(Parcel parcel)
    {
        // Fields are read in the same order the parcel holds them: uid, name, address, latitude,
        // then longitude.
        BIPoiInfo bipoiinfo = new BIPoiInfo();
        bipoiinfo.uid = (String)parcel.readValue(String.class.getClassLoader());
        bipoiinfo.name = (String)parcel.readValue(String.class.getClassLoader());
        bipoiinfo.address = (String)parcel.readValue(String.class.getClassLoader());
        bipoiinfo.latitude = (Double)parcel.readValue(Integer.TYPE.getClassLoader());
        bipoiinfo.longitude = (Double)parcel.readValue(Integer.TYPE.getClassLoader());
        return bipoiinfo;
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public BIPoiInfo[] newArrayOf(int i)
    {
        return new BIPoiInfo[i];
    }
}
