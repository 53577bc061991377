/*
 * Holds a totalNum, an rn and a list of PicProtocol items, and writes them to a Parcel that
 * ActivePicDataCreator, reached through CREATOR, reads in the same order.
 */
package com.baidu.image.protocol.activepic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    public static final Creator<Data> CREATOR = new ActivePicDataCreator();

    int totalNum;

    int rn;

    /**
     * Starts empty so readList in the creator can fill it and the getter returns a list rather
     * than null on a new object.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public List<PicProtocol> getPicList() {
        return picList;
    }

    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // totalNum and rn are written as boxed values with type tags, then the list; keep this
        // order in step with ActivePicDataCreator.
        out.writeValue(totalNum);
        out.writeValue(rn);
        out.writeList(picList);
    }

}
