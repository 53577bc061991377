/*
 * Carries the payload of a home recommend response: pictures with a total count, lists of rs, tag,
 * user and activity entries, and a second tag list with its own count. writeToParcel flattens
 * these in one fixed order, and BrowseHomeRecommendDataCreator, its CREATOR, reads them back in
 * the same order. Any field added must be written and read at the same position in both.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data_ implements Parcelable {

    int totalNum;
    
    /**
     * Each list starts as an empty ArrayList, which the creator relies on because readList adds
     * into the existing list.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();
    
    List<RsProtocol> rsList = new ArrayList<RsProtocol>();

    List<TagProtocol> recommentTag = new ArrayList<TagProtocol>();
    
    List<UserInfoProtocol> vipList = new ArrayList<UserInfoProtocol>();
    
    List<ActiveProtocol> activities = new ArrayList<ActiveProtocol>();
    
    int tagNum;
    
    List<TagProtocol> tagList = new ArrayList<TagProtocol>();

    /**
     * <p>Returns the picList.</p>
     *
     * @return List<PicProtocol>. picList
     */
    public List<PicProtocol> getPicList() {
        return picList;
    }

    /**
     * <p>Sets the picList.</p>
     *
     * @param picList the List<PicProtocol> picList to set
     */
    public void setPicList(List<PicProtocol> picList) {
        // Setters store the given list itself, so later changes by the caller show through the
        // getters and in what is parceled.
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

    public List<RsProtocol> getRsList() {
        return rsList;
    }

    public void setRsList(List<RsProtocol> rsList) {
        this.rsList = rsList;
    }

    public List<TagProtocol> getRecommentTag() {
        return recommentTag;
    }
    
    public void setRecommentTag(List<TagProtocol> recommentTag) {
        this.recommentTag = recommentTag;
    }

    public List<UserInfoProtocol> getVipList() {
        return vipList;
    }

    public void setVipList(List<UserInfoProtocol> vipList) {
        this.vipList = vipList;
    }

    public List<ActiveProtocol> getActivities() {
        return activities;
    }

    public void setActivities(List<ActiveProtocol> activities) {
        this.activities = activities;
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
        // Returning 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in BrowseHomeRecommendDataCreator. The flags
        // argument is not used.
        dest.writeList(picList);
        dest.writeValue(totalNum);
        dest.writeList(rsList);
        dest.writeList(recommentTag);
        dest.writeList(vipList);
        dest.writeList(activities);
        dest.writeValue(tagNum);
        dest.writeList(tagList);
    }

    /**
     * Parcel's readValue looks up this static field by name to rebuild Data_ instances.
     */
    public static final Parcelable.Creator<Data_> CREATOR = new BrowseHomeRecommendDataCreator();
    
}
