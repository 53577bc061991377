/*
 * Parcelable holder for a topic activity. It has plain getters and setters, and writeToParcel
 * flattens the fields in a fixed order with Parcel.writeValue, which tags each value with its
 * type. Instances are rebuilt through the CREATOR object, whose reader has to take the values back
 * in exactly the order they are written here.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题活动实体
 */
public class ActiveProtocol implements Parcelable {
    /** 活动id */
    String activeId;
    /** 活动标签 **/
    String activeTags;
    /** 活动名称 */
    String activeName;
    /** 活动图片 */
    String activePic;
    /** 活动描述 */
    String activeDesc;
    /** 跳转URL */
    String jumpUrl;
    /** 参与人数 */
    int joinNum;
    int width;
    /** 模板图片封面 */
    String activePicCover;
    /** 首页图片 */
    String activePicHome;
    /** 首页图片高 */
    String activePicHomeHeight;
    /** 首页图片宽 */
    String activePicHomeWidth;
    /** 是否是H5 */
    int isH5;
    String templateName;
    String coverDesc;
    PushMessageModel jump;

    /**
     * get
     */
    public String getActiveId() {
        return activeId;
    }

    /**
     * set
     */
    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    /**
     * get
     */
    public String getActiveTags() {
        return activeTags;
    }

    /**
     * set
     */
    public void setActiveTags(String activeTags) {
        this.activeTags = activeTags;
    }

    /**
     * get
     */
    public String getActiveName() {
        return activeName;
    }

    /**
     * set
     */
    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    /**
     * get
     */
    public String getActivePic() {
        return activePic;
    }

    /**
     * set
     */
    public void setActivePic(String activePic) {
        this.activePic = activePic;
    }

    /**
     * get
     */
    public String getActiveDesc() {
        return activeDesc;
    }

    /**
     * set
     */
    public void setActiveDesc(String activeDesc) {
        this.activeDesc = activeDesc;
    }

    /**
     * get
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * set
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public PushMessageModel getJump() {
        return jump;
    }

    /**
     * get
     */
    public int getJoinNum() {
        return joinNum;
    }

    /**
     * set
     */
    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    /**
     * get
     */
    public int getWidth() {
        return width;
    }

    /**
     * set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * get 沉浸页封面图url
     * */
    public String getActivePicCover() {
        return activePicCover;
    }

    /**
     * set 沉浸页封面图url
     * */
    public void setActivePicCover(String activePicCover) {
        this.activePicCover = activePicCover;
    }

    /**
     * get 首页小图url
     * */
    public String getActivePicHome() {
        return activePicHome;
    }

    /**
     * set 首页小图url
     * */
    public void setActivePicHome(String activePicHome) {
        this.activePicHome = activePicHome;
    }

    /**
     * The home picture's height and width are kept as strings, so callers must parse them before
     * doing any arithmetic.
     */
    public String getActivePicHomeHeight() {
        return activePicHomeHeight;
    }

    public void setActivePicHomeHeight(String activePicHomeHeight) {
        this.activePicHomeHeight = activePicHomeHeight;
    }

    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getActivePicHomeWidth() {
        return activePicHomeWidth;
    }

    public void setActivePicHomeWidth(String activePicHomeWidth) {
        this.activePicHomeWidth = activePicHomeWidth;
    }

    public String getCoverDesc() {
        return coverDesc;
    }

    public void setCoverDesc(String coverDesc) {
        this.coverDesc = coverDesc;
    }


    /**
     * Android unparcels a Parcelable through a public static field named CREATOR; the reading
     * logic lives in ActiveProtocolCreator.
     */
    public static final Creator<ActiveProtocol> CREATOR = new ActiveProtocolCreator();

    /**
     * public constructor
     * */
    public ActiveProtocol() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order acts as the wire format: activePicHomeHeight, isH5, templateName and
        // activePicHomeWidth are written out of declaration order, and any reader must follow this
        // sequence. Null strings are allowed because writeValue records a null tag.
        dest.writeValue(activeId);
        dest.writeValue(activeTags);
        dest.writeValue(activeName);
        dest.writeValue(activePic);
        dest.writeValue(activeDesc);
        dest.writeValue(jumpUrl);
        // joinNum and width are boxed to Integer by writeValue, so a reader gets them back with
        // readValue rather than readInt.
        dest.writeValue(joinNum);
        dest.writeValue(width);
        dest.writeValue(activePicCover);
        dest.writeValue(activePicHome);
        dest.writeValue(activePicHomeHeight);
        dest.writeValue(isH5);
        dest.writeValue(templateName);
        dest.writeValue(activePicHomeWidth);
        dest.writeValue(coverDesc);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }
}
