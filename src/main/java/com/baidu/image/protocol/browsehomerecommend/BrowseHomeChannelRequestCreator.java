/*
 * Rebuilds a BrowseHomeChannelRequest from a Parcel by creating an empty instance and filling its
 * fields one at a time. createFromParcel delegates to readFromParcel, and newArray supplies typed
 * arrays.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeChannelRequestCreator implements Parcelable.Creator {
    
    public Object createFromParcel(Parcel source){
        return readFromParcel(source);
    }
    
    public BrowseHomeChannelRequest readFromParcel(Parcel parcel){
        BrowseHomeChannelRequest vo = new BrowseHomeChannelRequest();
        // The six values are read in a fixed order, so the request's writeToParcel must write pn,
        // rn, column, uid, tag and recomTags in exactly this sequence. int.class.getClassLoader()
        // is null, which is enough to read a boxed Integer.
        vo.pn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.rn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.column = (String) parcel.readValue(String.class.getClassLoader());
        vo.uid = (String) parcel.readValue(String.class.getClassLoader());
        vo.tag = (String) parcel.readValue(String.class.getClassLoader());
        vo.recomTags = (String) parcel.readValue(String.class.getClassLoader());
        return vo;
    }
    
    public Object[] newArray(int size){
        return new BrowseHomeChannelRequest[size];
    }
}
