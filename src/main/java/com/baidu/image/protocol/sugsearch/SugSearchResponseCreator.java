/*
 * Rebuilds SugSearchResponse from a Parcel by reading the tagged string q and then a list of
 * strings into s, and makes typed arrays.
 */
package com.baidu.image.protocol.sugsearch;

import android.os.Parcel;
import android.os.Parcelable;

final class SugSearchResponseCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel( parcel);
    }

    @SuppressWarnings( "unchecked" )
    public SugSearchResponse readFromParcel(Parcel parcel)
    {
        SugSearchResponse r = new SugSearchResponse();
        r.q = (String) parcel.readValue(String.class.getClassLoader());
        // readList adds into the existing r.s list rather than replacing it, so that list must
        // exist before this call.
        parcel.readList(r.s, String.class.getClassLoader());
        return r;
    }

    @Override
    public Object[] newArray(int param)
    {
        return createArray( param);
    }

    public SugSearchResponse[] createArray(int param)
    {
        return new SugSearchResponse[param];
    }
}
