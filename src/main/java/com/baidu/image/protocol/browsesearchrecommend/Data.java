/*
 * Holds counts with lists of terms, tags, se items, rs items, pictures, activities and VIP users,
 * plus a nested SubscribeInfo, and writes them into a Parcel for RecommendDataCreator.
 * writeToParcel and RecommendDataCreator.readFromParcel walk the same fixed sequence of fifteen
 * slots, so both must change together. The count fields are stored apart from their lists, and
 * nothing here keeps a count equal to its list's size.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Data.
 */
public class Data implements Parcelable {

    int termNum;

    /**
     * 关键字总数目
     *
     * @return
     */
    public int getTermNum() {
        return termNum;
    }

    /**
     * 关键字总数目
     *
     * @param termNum
     */
    public void setTermNum(int termNum) {
        this.termNum = termNum;
    }

    /**
     * The lists start empty so that RecommendDataCreator can fill them in place with readList.
     * Getters return the stored list itself, so edits made by callers change this object.
     */
    List<TermProtocol> termList = new ArrayList<TermProtocol>();

    /**
     * TermProtocol list.
     *
     * @return
     */
    public List<TermProtocol> getTermList() {
        return termList;
    }

    /**
     * set TermProtocol list.
     *
     * @param termList
     */
    public void setTermList(List<TermProtocol> termList) {
        this.termList = termList;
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
     * Has the same TagProtocol element type as tagList but is kept and parcelled as its own slot,
     * directly after tagList.
     */
    List<TagProtocol> seList = new ArrayList<TagProtocol>();

    /**
     * TagProtocol list.
     *
     * @return
     */
    public List<TagProtocol> getSeList() {
        return seList;
    }

    /**
     * set TagProtocol list.
     *
     * @param seList
     */
    public void setSeList(List<TagProtocol> seList) {
        this.seList = seList;
    }

    /**
     * Unlike the other count-and-list pairs, seNum is written after seList rather than before it.
     * The reader mirrors this, so keep the two in step when reordering.
     */
    int seNum;

    /**
     * 标签总数目.
     *
     * @return
     */
    public int getSeNum() {
        return seNum;
    }

    /**
     * 标签总数目.
     *
     * @param seNum
     */
    public void setSeNum(int seNum) {
        this.seNum = seNum;
    }

    /**
     * Kept as an int and parcelled as a boxed Integer, the same way as the counts.
     */
    int trustDomainFlag;

    /**
     * 是否是信任域名.
     *
     * @return
     */
    public int getTrustDomainFlag() {
        return trustDomainFlag;
    }

    /**
     * 是否是信任域名.
     *
     * @param trustDomainFlag
     */
    public void setTrustDomainFlag(int trustDomainFlag) {
        this.trustDomainFlag = trustDomainFlag;
    }

    int rsNum;

    /**
     * 相关资源总数目.
     *
     * @return
     */
    public int getRsNum() {
        return rsNum;
    }

    /**
     * 相关资源总数目.
     *
     * @param rsNum
     */
    public void setRsNum(int rsNum) {
        this.rsNum = rsNum;
    }

    List<RsProtocol> rsList = new ArrayList<RsProtocol>();

    /**
     * RsProtocol list.
     *
     * @return
     */
    public List<RsProtocol> getRsList() {
        return rsList;
    }

    /**
     * set RsProtocol list.
     *
     * @param rsList
     */
    public void setRsList(List<RsProtocol> rsList) {
        this.rsList = rsList;
    }

    int totalNum;

    /**
     * 总数目.
     *
     * @return
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 总数目.
     *
     * @param totalNum
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    int picNum;

    /**
     * 每一页中的图片数目.
     *
     * @return
     */
    public int getPicNum() {
        return picNum;
    }

    /**
     * 每一页中的图片数目.
     *
     * @param picNum
     */
    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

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

    List<ActiveProtocol> activities = new ArrayList<ActiveProtocol>();

    /**
     * ActiveProtocol list.
     *
     * @return
     */
    public List<ActiveProtocol> getActivities() {
        return activities;
    }

    /**
     * set ActiveProtocol list.
     *
     * @param activities
     */
    public void setActivities(List<ActiveProtocol> activities) {
        this.activities = activities;
    }

    /**
     * Unlike the lists, this field starts as null and stays null unless it is set. writeValue
     * writes a null marker for it, and the reader gets null back.
     */
    SubscribeInfo subscribeInfo;

    /**
     * SubscribeInfo.
     *
     * @return
     */
    public SubscribeInfo getSubscribeInfo() {
        return subscribeInfo;
    }

    /**
     * set SubscribeInfo.
     *
     * @param subscribeInfo
     */
    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    List<UserInfoProtocol> vipList = new ArrayList<>();

    /**
     * UserInfoProtocol list.
     *
     * @return
     */
    public List<UserInfoProtocol> getVipList() {
        return vipList;
    }

    /**
     * set UserInfoProtocol list.
     *
     * @param vipList
     */
    public void setVipList(List<UserInfoProtocol> vipList) {
        this.vipList = vipList;
    }

    /**
     * Parcel finds the reader through this field's name, so it must stay public, static and named
     * CREATOR. Here it points at RecommendDataCreator.
     */
    public static final Creator<Data> CREATOR = new RecommendDataCreator();

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every int is boxed and tagged by writeValue, so readFromParcel reads it back with
        // readValue and an Integer cast.
        dest.writeValue(termNum);
        dest.writeList(termList);
        dest.writeValue(tagNum);
        dest.writeList(tagList);
        dest.writeList(seList);
        dest.writeValue(seNum);
        dest.writeValue(trustDomainFlag);
        dest.writeValue(rsNum);
        dest.writeList(rsList);
        dest.writeValue(totalNum);
        dest.writeValue(picNum);
        dest.writeList(picList);
        dest.writeList(activities);
        // SubscribeInfo is Parcelable, so writeValue writes its class name and then calls
        // SubscribeInfo.writeToParcel, nesting its fields inside this stream.
        dest.writeValue(subscribeInfo);
        // This is the last slot in the parcel. A field added after it must be written after this
        // line and read after the matching readList.
        dest.writeList(vipList);
    }

}
