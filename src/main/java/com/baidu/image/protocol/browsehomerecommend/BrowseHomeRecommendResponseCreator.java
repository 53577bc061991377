/*
 * Restores a BrowseHomeRecommendResponse from a Parcel in this order: code, msg, the nested Data_
 * payload, then rn.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeRecommendResponseCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source){
        return readFromParcel(source);
    }

    public BrowseHomeRecommendResponse readFromParcel(Parcel parcel){
        BrowseHomeRecommendResponse vo = new BrowseHomeRecommendResponse();
        vo.code = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.msg = (String) parcel.readValue(String.class.getClassLoader());
        // The Data_ loader lets readValue reach Data_.CREATOR, so
        // BrowseHomeRecommendDataCreator.readFromParcel runs here, before rn is read.
        vo.data = (Data_) parcel.readValue(Data_.class.getClassLoader());
        vo.rn = (Integer) parcel.readValue(int.class.getClassLoader());
        return vo;
    }

    public Object[] newArray(int size){
        return new BrowseHomeRecommendResponse[size];
    }
}
