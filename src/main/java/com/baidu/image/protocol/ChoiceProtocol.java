/*
 * Parcelable page of newest pictures for a tag: a list of PicProtocol items plus the tag, counts,
 * cover picture and activity. writeToParcel stores the list with writeList and each other field
 * with writeValue, in declaration order, for a reader reached through CREATOR.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新图片维度协议
 */
public class ChoiceProtocol implements Parcelable {
    /** item值 */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();
    /** 标签标题 */
    ChoiceTagProtocol choice;
    /** 总数量 */
    String totalNum;
    /** 图片数量 */
    String picNum;
    /** app 标签封面图实体(包含封面图和封面图宽高等信息) */
    CoverPictureProtocol coverPic;
    /** 活动实体 */
    ActiveProtocol activity;

    /**
     * get
     */
    public List<PicProtocol> getPicList() {
        return picList;
    }

    /**
     * set
     */
    public void setPicList(List<PicProtocol> picList) {
        // Replaces the list wholesale. The field starts as an empty ArrayList, so getPicList
        // returns null only after setPicList(null).
        this.picList = picList;
    }

    /** get **/
    public ChoiceTagProtocol getChoice() {
        return choice;
    }

    /** set **/
    public void setChoice(ChoiceTagProtocol choice) {
        this.choice = choice;
    }

    /**
     * Counts are kept as the strings received; neither totalNum nor picNum is computed from
     * picList.
     */
    public String getTotalNum() {
        return totalNum;
    }

    /** set */
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * get
     */
    public String getPicNum() {
        return picNum;
    }

    /**
     * set
     */
    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    /**
     * get  封面图
     */
    public CoverPictureProtocol getCoverPic() {
        return coverPic;
    }

    /**
     * set
     */
    public void setCoverPic(CoverPictureProtocol coverPic) {
        this.coverPic = coverPic;
    }

    /** 活动实体 **/
    public ActiveProtocol getActivity() {
        return activity;
    }

    /** 活动实体 **/
    public void setActivity(ActiveProtocol activity) {
        this.activity = activity;
    }

    public static final Creator<ChoiceProtocol> CREATOR = new ChoiceProtocolCreator();

    /**
     * 构造器
     */
    public ChoiceProtocol() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element with writeValue. Every list entry and
        // every nested field must be a type writeValue accepts, such as a Parcelable, or writing
        // throws; null entries are recorded as null.
        dest.writeList(picList);
        dest.writeValue(choice);
        dest.writeValue(totalNum);
        dest.writeValue(picNum);
        dest.writeValue(coverPic);
        dest.writeValue(activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
