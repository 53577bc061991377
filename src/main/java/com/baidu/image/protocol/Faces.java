/*
 * Parcelable container for an int begin and end time and a list of FaceActiveProtocol items; Data_
 * holds one. writeToParcel writes the two ints with writeValue and then the list with writeList.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Faces implements Parcelable {

    /** 开放开始时间*/
    int beginTime;
    /** 结束时间*/
    int endTime;

    /**
     * Starts as an empty list, so getItemList returns null only after setItemList(null). writeList
     * writes each FaceActiveProtocol as a Parcelable with its class name.
     */
    List<FaceActiveProtocol> itemList = new ArrayList<FaceActiveProtocol>();

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public List<FaceActiveProtocol> getItemList() {
        return itemList;
    }

    public void setItemList(List<FaceActiveProtocol> itemList) {
        this.itemList = itemList;
    }


    public static final Creator<Faces> CREATOR = new FacesCreator();

    /**
     * public constructor
     * */
    public Faces() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(beginTime);
        dest.writeValue(endTime);
        dest.writeList(itemList);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
