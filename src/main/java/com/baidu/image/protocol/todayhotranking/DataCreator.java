/*
 * Rebuilds todayhotranking Data from a Parcel by filling its tagList with TagProtocol items, and
 * makes typed arrays.
 */
package com.baidu.image.protocol.todayhotranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

final class DataCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel( parcel);
    }

    @SuppressWarnings( "unchecked" )
    public Data readFromParcel(Parcel parcel)
    {
        Data d = new Data();
        // readList adds into the empty list that Data creates at construction, and uses
        // TagProtocol's class loader to unpack each element.
        parcel.readList(d.tagList, TagProtocol.class.getClassLoader());
        return d;
    }

    @Override
    public Object[] newArray(int param)
    {
        return createArray( param);
    }

    public Data[] createArray(int param)
    {
        return new Data[param];
    }
}
