/*
 * Rebuilds update Data from a Parcel as seven tagged values, five strings, the isForceUpdate
 * integer and a property map, and makes typed arrays.
 */
package com.baidu.image.protocol.update;

import android.os.Parcel;
import android.os.Parcelable;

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

        // The order version, title, updateUrl, md5sum, updateMessage, isForceUpdate,
        // additionalProperties must match the writer exactly; swapping two strings would put them
        // in the wrong fields with no error, because they share a type.
        d.version = (String) parcel.readValue( String.class.getClassLoader());
        d.title = (String) parcel.readValue( String.class.getClassLoader());
        d.updateUrl = (String) parcel.readValue( String.class.getClassLoader());
        d.md5sum = (String) parcel.readValue( String.class.getClassLoader());
        d.updateMessage = (String) parcel.readValue( String.class.getClassLoader());
        d.isForceUpdate = (Integer) parcel.readValue( int.class.getClassLoader());
        // The map replaces the field outright, unlike a readList call, which fills a list that
        // already exists.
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
