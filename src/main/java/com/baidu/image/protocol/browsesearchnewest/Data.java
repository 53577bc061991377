/*
 * Holds counts plus lists of PicProtocol and TagProtocol items, and flattens them into a Parcel
 * for DataCreator to rebuild. writeToParcel and DataCreator.readFromParcel share one fixed field
 * order, so any field that is added, removed or reordered must change in both together. Each count
 * is a separate field that is never checked against its list's size.
 */
package com.baidu.image.protocol.browsesearchnewest;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Data.
 */
public class Data implements Parcelable {

    int totalNum;

    /**
     * 总数目
     *
     * @return
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 总数目
     *
     * @param totalNum
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    int rn;

    /**
     * 每一页中的图片数目
     *
     * @return
     */
    public int getRn() {
        return rn;
    }

    /**
     * 每一页中的图片数目
     *
     * @param rn
     */
    public void setRn(int rn) {
        this.rn = rn;
    }

    /**
     * Starts as an empty list so that DataCreator can append into it with readList. The getter
     * hands out this same list, so a caller's changes edit the stored data.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();

    /**
     * PicProtocol list.
     *
     * @return
     */
    public List<PicProtocol> getPicList() {
        return picList;
    }

    /**
     * set PicProtocol list.
     *
     * @param picList
     */
    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }

    int tagNum;

    /**
     * 标签总数目
     *
     * @return
     */
    public int getTagNum() {
        return tagNum;
    }

    /**
     * 标签总数目
     *
     * @param tagNum
     */
    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    List<TagProtocol> tagList = new ArrayList<TagProtocol>();

    /**
     * TagProtocol list.
     *
     * @return
     */
    public List<TagProtocol> getTagList() {
        return tagList;
    }

    /**
     * set TagProtocol list.
     *
     * @param tagList
     */
    public void setTagList(List<TagProtocol> tagList) {
        this.tagList = tagList;
    }

    /**
     * Parcel finds the reader through this field's name by reflection, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Data> CREATOR = new DataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Counts are written with writeValue, which boxes each int and writes a type tag before
        // it. The reader must therefore use readValue with an Integer cast rather than readInt.
        dest.writeValue(totalNum);
        dest.writeValue(rn);
        // writeList records the element count and then writes each element by value, so the list
        // items must be types that Parcel can write.
        dest.writeList(picList);
        dest.writeValue(tagNum);
        dest.writeList(tagList);
    }
}
