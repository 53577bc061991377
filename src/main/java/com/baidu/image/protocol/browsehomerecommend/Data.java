package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire model for the channel listing; writeToParcel and DataCreator must agree on field order and
 * encoding.
 */
public class Data implements Parcelable {

    /**
     * Starts empty rather than null because DataCreator fills this list in place.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();

    int totalNum;

    String recomTags;
    
    int tagNum;
    
    List<TagProtocol> tagList = new ArrayList<TagProtocol>();

    /**
     * <p>Returns the picList.</p>
     *
     * @return List<PicProtocol>. picList
     */
    public List<PicProtocol> getPicList() {
        // Returns the live list, so changes a caller makes show up in later parcels.
        return picList;
    }

    /**
     * <p>Sets the picList.</p>
     *
     * @param picList the List<PicProtocol> picList to set
     */
    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }

    /**
     * <p>Returns the totalNum.</p>
     *
     * @return int. totalNum
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * <p>Sets the totalNum.</p>
     *
     * @param totalNum the int totalNum to set
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * <p>Returns the recomTags.</p>
     *
     * @return String. recomTags
     */
    public String getRecomTags() {
        return recomTags;
    }

    /**
     * <p>Sets the recomTags.</p>
     *
     * @param recomTags the String recomTags to set
     */
    public void setRecomTags(String recomTags) {
        this.recomTags = recomTags;
    }
    
    public int getTagNum() {
        return tagNum;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public List<TagProtocol> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagProtocol> tagList) {
        this.tagList = tagList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is picList, totalNum, recomTags, tagNum, tagList, and DataCreator reads in exactly
        // this order, so any change must be made in both places.
        dest.writeList(picList);
        // writeValue boxes the int to Integer, which DataCreator casts back; writeInt here would
        // break that read.
        dest.writeValue(totalNum);
        dest.writeValue(recomTags);
        dest.writeValue(tagNum);
        dest.writeList(tagList);
    }

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();


}
