/*
 * Holds one page of 美拍 pictures with the total count and page size, and flattens them into an
 * Android Parcel. writeToParcel writes the list first, then totalNum, then rn, and
 * BeautifulListInfoCreator reads them back in that same order, so the two must change together.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 说明：美拍实体类
 * </p>
 */
public class BeautifulListInfo implements Parcelable {



    /**
     * 美拍列表
     */
    List<PicProtocol> beautifulList = new ArrayList<PicProtocol>();


    /**
     * 当前所有美拍的总数
     */
    int totalNum;


    /**
     * 一页显示的美拍数
     */
    int rn;


    /**
     * Returns the live list, not a copy, so changes made by a caller are what gets parceled later.
     */
    public List<PicProtocol> getBeautifulList() {
        return beautifulList;
    }


    public void setBeautifulList(List<PicProtocol> beautifulList) {
        this.beautifulList = beautifulList;
    }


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


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each PicProtocol element with a type tag, and the creator rebuilds the
        // elements with PicProtocol's class loader.
        dest.writeList(beautifulList);
        // writeValue boxes the int into a tagged Integer, which is why the reader casts
        // readValue's result back to Integer.
        dest.writeValue(totalNum);
        dest.writeValue(rn);
    }


    /**
     * Android finds this static field by the name CREATOR when unparcelling; the raw creator is
     * assigned through an unchecked conversion.
     */
    public static final Parcelable.Creator<BeautifulListInfo> CREATOR = new BeautifulListInfoCreator();

}
