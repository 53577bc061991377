/*
 * Rebuilds an IndicatorModel from a Parcel by reading its indicator list and then its selected
 * index. The untyped Creator methods hand off to the typed helpers.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class IndicatorModelCreator
    implements Parcelable.Creator
{

    IndicatorModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public IndicatorModel readFromParcel(Parcel parcel)
    {
        IndicatorModel indicatormodel = new IndicatorModel();
        // The list is read first, using IndicatorModel's class loader so readValue can resolve its
        // elements. The int must come right after it, matching the order in the parcel.
        indicatormodel.indicatorList = (List)parcel.readValue(IndicatorModel.class.getClassLoader());
        indicatormodel.selectedIndex = parcel.readInt();
        return indicatormodel;
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public IndicatorModel[] newArrayOf(int i)
    {
        return new IndicatorModel[i];
    }
}
