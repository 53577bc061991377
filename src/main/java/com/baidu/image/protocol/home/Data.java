/*
 * Collects five ints (totalNum, offset, isTagOffline, isNeedNext, rn), a PicProtocol list, a
 * TagIndicatorProtocol list and an ActiveProtocol, and writes them into a Parcel in that order.
 * BrowserHomeHotResponse carries it as its data field.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagIndicatorProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    int totalNum;
    int offset;
    /**
     * Has a getter but no setter, so outside the package it can only be read. It stays 0 unless
     * package code sets it.
     */
    int isTagOffline;
    int isNeedNext;
    int rn;
    /**
     * Both lists start empty rather than null, so callers can iterate getPicList and getTagList
     * without a null check unless a setter was given null.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();
    List<TagIndicatorProtocol> tagList = new ArrayList<TagIndicatorProtocol>();
    /**
     * Null until setActivity is called. writeValue then writes a null marker for it.
     */
    ActiveProtocol activity;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getIsTagOffline() {
        return isTagOffline;
    }

    public int getIsNeedNext() {
        return isNeedNext;
    }

    public void setIsNeedNext(int isNeedNext) {
        this.isNeedNext = isNeedNext;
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

    public List<TagIndicatorProtocol> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagIndicatorProtocol> tagList) {
        this.tagList = tagList;
    }

    public ActiveProtocol getActivity() {
        return activity;
    }

    public void setActivity(ActiveProtocol activity) {
        this.activity = activity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(totalNum);
        dest.writeValue(offset);
        dest.writeValue(isTagOffline);
        dest.writeValue(isNeedNext);
        dest.writeValue(rn);
        // writeList writes the list size and then each element through writeValue. For example, a
        // picList of 3 entries goes out as 3 followed by three tagged values.
        dest.writeList(picList);
        dest.writeList(tagList);
        dest.writeValue(activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
