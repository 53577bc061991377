/*
 * Parcelable holder for a check-in topic: cover size and URL, check-in start and end times as
 * strings, the topic name, an int server time, an int open flag and a loosely typed description
 * list. writeToParcel writes the scalar fields with writeValue in declaration order and the list
 * last with writeList.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    /** 封面尺寸高度 */
    int converHeight;
    /* 封面图url*/
    String coverUrl;
    /** 封面图片尺寸宽度 */
    int coverWidth;
    /** 签到结束时间 */
    String dailyEndTime;
    /** *签到开始时间 */
    String dailyStartTime;
    /** 签到开放标签 */
    String topicName;
    /** 服务器当前时间 */
    int serverTimeNow;

    int isOpenToUser;

    /**
     * Typed as List<Object>, so entries are whatever the producer put in; writeList throws a
     * RuntimeException when an entry's type cannot be written to a Parcel. The list starts empty
     * rather than null.
     */
    List<Object> descList = new ArrayList<Object>();


    public int getConverHeight() {
        return converHeight;
    }

    public void setConverHeight(int converHeight) {
        this.converHeight = converHeight;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public String getDailyEndTime() {
        return dailyEndTime;
    }

    public void setDailyEndTime(String dailyEndTime) {
        this.dailyEndTime = dailyEndTime;
    }

    public String getDailyStartTime() {
        return dailyStartTime;
    }

    public void setDailyStartTime(String dailyStartTime) {
        this.dailyStartTime = dailyStartTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getServerTimeNow() {
        return serverTimeNow;
    }

    public void setServerTimeNow(int serverTimeNow) {
        this.serverTimeNow = serverTimeNow;
    }

    public int getIsOpenToUser() {
        return isOpenToUser;
    }

    public void setIsOpenToUser(int isOpenToUser) {
        this.isOpenToUser = isOpenToUser;
    }

    public List<Object> getDescList() {
        return descList;
    }

    public void setDescList(List<Object> descList) {
        this.descList = descList;
    }

    /**
     * Android requires this public static CREATOR to rebuild a Data from a parcel.
     */
    public static final Creator<Data> CREATOR = new DataCreator();

    /**
     * public constructor
     * */
    public Data() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(converHeight);
        dest.writeValue(coverUrl);
        dest.writeValue(coverWidth);
        dest.writeValue(dailyEndTime);
        dest.writeValue(dailyStartTime);
        dest.writeValue(topicName);
        dest.writeValue(serverTimeNow);
        dest.writeValue(isOpenToUser);
        // Written last, so a reader restores it with readList after the eight values above.
        dest.writeList(descList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
