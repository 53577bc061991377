/*
 * Rebuilds SugSearchRequest from a Parcel by reading one tagged value into wd, the only field
 * writeToParcel writes, and makes typed arrays.
 */
package com.baidu.image.protocol.sugsearch;

import android.os.Parcel;
import android.os.Parcelable;

final class SugSearchRequestCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel( parcel);
    }

    public SugSearchRequest readFromParcel(Parcel parcel)
    {
        SugSearchRequest r = new SugSearchRequest();
        // Direct field access works because this class shares a package with SugSearchRequest,
        // whose wd has package access.
        r.wd = (String) parcel.readValue(String.class.getClassLoader());
        return r;
    }

    @Override
    public Object[] newArray(int param)
    {
        return createArray( param);
    }

    public SugSearchRequest[] createArray(int param)
    {
        return new SugSearchRequest[param];
    }
}
