/*
 * Rebuilds a BrowseHomeRecommendRequest from a Parcel by filling a new instance with five values
 * in turn. createFromParcel just delegates to readFromParcel.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeRecommendRequestCreator implements Parcelable.Creator {
    
    public Object createFromParcel(Parcel source){
        return readFromParcel(source);
    }
    
    public BrowseHomeRecommendRequest readFromParcel(Parcel parcel){
        BrowseHomeRecommendRequest vo = new BrowseHomeRecommendRequest();
        // The read order pn, rn, uid, tag, recommentTag must match the order the request writes
        // them. If it does not, later casts throw ClassCastException or values land in the wrong
        // fields.
        vo.pn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.rn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.uid = (String) parcel.readValue(String.class.getClassLoader());
        vo.tag = (String) parcel.readValue(String.class.getClassLoader());
        vo.recommentTag = (String) parcel.readValue(String.class.getClassLoader());
        return vo;
    }
    
    public Object[] newArray(int size){
        return new BrowseHomeRecommendRequest[size];
    }
}
