/*
 * Bundles the three 发现页 sections (大V, 美拍, 热搜) into one Parcelable payload. Each section is written
 * with writeValue, which stores a type tag and then calls that section's own writeToParcel.
 * FoundTopDataCreator reads them back in the same famous, beautiful, hotsearch order.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 说明：数据实体类
 * </p>
 */
public class Data implements Parcelable {


    /**
     * 大V列表
     */
    FamousListInfo famousListInfo;

    /**
     * 美拍列表
     */
    BeautifulListInfo beautifulListInfo;

    /**
     * 发现页热搜
     */
    HotsearchListInfo hotsearchListInfo;


    public FamousListInfo getFamousListInfo() {
        return famousListInfo;
    }


    public void setFamousListInfo(FamousListInfo famousListInfo) {
        this.famousListInfo = famousListInfo;
    }


    public BeautifulListInfo getBeautifulListInfo() {
        return beautifulListInfo;
    }


    public void setBeautifulListInfo(BeautifulListInfo beautifulListInfo) {
        this.beautifulListInfo = beautifulListInfo;
    }


    public HotsearchListInfo getHotsearchListInfo() {
        return hotsearchListInfo;
    }


    public void setHotsearchListInfo(HotsearchListInfo hotsearchListInfo) {
        this.hotsearchListInfo = hotsearchListInfo;
    }


    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0 is returned.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so a section that was never set is written as a null marker and
        // comes back as null rather than as an empty object.
        dest.writeValue(famousListInfo);
        dest.writeValue(beautifulListInfo);
        dest.writeValue(hotsearchListInfo);
    }


    /**
     * Unchecked assignment of the raw FoundTopDataCreator; Android looks this field up by the name
     * CREATOR.
     */
    public static final Parcelable.Creator<Data> CREATOR = new FoundTopDataCreator();

}
