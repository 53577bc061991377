/*
 * Holds one page of a user's favorite pictures: a total count, rn and a list of PicProtocol items.
 * It is Parcelable: writeToParcel writes the fields and BrowsePersonalFavoriteDataCreator, reached
 * through CREATOR, reads them back in the same order.
 */
package com.baidu.image.protocol.browsepersonalfavorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    int totalNum;
    int rn;
    /**
     * Starts as an empty list because the creator's readList fills this existing list instead of
     * assigning a new one.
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

    /**
     * Returns the field itself, so changes a caller makes to the list change this object.
     */
    public List<PicProtocol> getPicList() {
        return this.picList;
    }

    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int and writes a type tag before it, which readValue consumes when
        // reading; writeList writes the element count and then each element.
        dest.writeValue(this.totalNum);
        dest.writeValue(this.rn);
        dest.writeList(picList);
    }

    public static final Parcelable.Creator<Data> CREATOR = new BrowsePersonalFavoriteDataCreator();
}
