/*
 * Rebuilds a mywealth Data from a Parcel, reading isCheckins, lastCheckinsDay, persistent,
 * isShare, isNew, discountSign, wealth and the gift list in exactly the order Data.writeToParcel
 * writes them. The raw createFromParcel and newArray forward to typed helpers, and Data's CREATOR
 * is an instance of this class.
 */
package com.baidu.image.protocol.mywealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.GiftInfoProtocol;
import com.baidu.image.protocol.WealthProtocol;

final class MyWealthDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public Data readFromParcel(Parcel in) {
        Data o = new Data();
        // Each int field comes back as a boxed Integer and is unboxed on assignment. int.class
        // yields a null loader, which is enough for Integer.
        o.isCheckins = (Integer) in.readValue(int.class.getClassLoader());
        o.lastCheckinsDay = (String) in.readValue(String.class.getClassLoader());
        o.persistent = (Integer) in.readValue(int.class.getClassLoader());
        o.isShare = (Integer) in.readValue(int.class.getClassLoader());
        o.isNew = (Integer) in.readValue(int.class.getClassLoader());
        o.discountSign = (String) in.readValue(String.class.getClassLoader());
        o.wealth = (WealthProtocol) in.readValue(WealthProtocol.class.getClassLoader());
        // Appends to the empty list made by Data's field initializer, using GiftInfoProtocol's
        // loader to resolve each element's class.
        in.readList(o.giftInfo, GiftInfoProtocol.class.getClassLoader());
        return o;
    }
    
    public Data[] allocArray(int size) {
        return new Data[size];
    }
}
