/*
 * Rebuilds a VipModel from a Parcel by reading its vip list with VipModel's class loader. The
 * untyped Creator methods hand off to typed versions.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class VipModelCreator
    implements Parcelable.Creator
{

    VipModelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public VipModel readFromParcel(Parcel parcel)
    {
        VipModel vipmodel = new VipModel();
        // The whole list is a single readValue entry, so the parcel must hold it as one value
        // written with writeValue.
        vipmodel.vipList = (List)parcel.readValue(VipModel.class.getClassLoader());
        return vipmodel;
    }

    public Object[] newArray(int i)
    {
        return newArrayOf(i);
    }

    public VipModel[] newArrayOf(int i)
    {
        return new VipModel[i];
    }
}
