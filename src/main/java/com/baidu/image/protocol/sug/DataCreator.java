/*
 * Rebuilds sug Data from a Parcel by reading the list and then the map, in the order
 * Data.writeToParcel wrote them, and makes typed arrays.
 */
package com.baidu.image.protocol.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

import java.util.Map;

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
        // readList adds into the list that Data already creates, and unpacks each element with
        // TagProtocol's class loader.
        parcel.readList(d.sugList, TagProtocol.class.getClassLoader());
        d.additionalProperties = (Map<String, Object>) parcel.readValue(Map.class.getClassLoader());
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
