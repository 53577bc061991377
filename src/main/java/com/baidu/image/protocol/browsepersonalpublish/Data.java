/*
 * Holds one page of a user's published items: a total count, rn, a lasttime string, a liked total
 * and a list of AlbumProtocol entries. It is Parcelable: writeToParcel writes the five fields and
 * BrowsePersonalPublishDataCreator, reached through CREATOR, reads them back in the same order.
 */
package com.baidu.image.protocol.browsepersonalpublish;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AlbumProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    int totalNum;
    int rn;
    String lasttime;
    int likedTotalNum;
    /**
     * Starts empty because the creator's readList fills this existing list.
     */
    List<AlbumProtocol> picList = new ArrayList<AlbumProtocol>();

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

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public int getLikedTotalNum() {
        return likedTotalNum;
    }

    public void setLikedTotalNum(int likedTotalNum) {
        this.likedTotalNum = likedTotalNum;
    }

    /**
     * Returns the field itself, so caller changes to the list show up in this object.
     */
    public List<AlbumProtocol> getPicList() {
        return this.picList;
    }

    public void setPicList(List<AlbumProtocol> picList) {
        this.picList = picList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is totalNum, rn, lasttime, likedTotalNum, picList and must stay in step with
        // readData. writeValue tags each value with its type, so lasttime may be null here and
        // still read back as null.
        dest.writeValue(this.totalNum);
        dest.writeValue(this.rn);
        dest.writeValue(this.lasttime);
        dest.writeValue(this.likedTotalNum);
        dest.writeList(picList);
    }

    public static final Parcelable.Creator<Data> CREATOR = new BrowsePersonalPublishDataCreator();
}
