/*
 * Holds one album record (id, description, owner, location, tags, pictures, counters and flags) as
 * a Parcelable for passing through an Android Parcel. Getters and setters read and replace fields
 * directly, and writeToParcel flattens all thirteen fields in one fixed order that the creator
 * must mirror.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlbumProtocol implements Parcelable{

    String albumId;
    String desc;
    UserInfoProtocol userInfo;
    String location;
    /**
     * Starts empty so a new album parcels zero tags rather than a null list; setTagList can still
     * store null.
     */
    List<TagProtocol> tagList = new ArrayList<TagProtocol>();
    int likeNum;
    int setBrowseNum;
    int setCommentNum;
    int isSetOriginal;
    List<PicProtocol> objList = new ArrayList<PicProtocol>();
    int setNum;
    int isSetLike;
    String time;

    /**
     * Rebuilds instances from a Parcel, so it must read values in exactly the order writeToParcel
     * writes them.
     */
    public static final Creator<AlbumProtocol> CREATOR = new AlbumProtocolCreator();


    public String getAlbumId() {
        return albumId;
    }


    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }


    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }


    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }


    public String getLocation() {
        return location;
    }


    public void setLocation(String location) {
        this.location = location;
    }


    /**
     * Returns the stored list itself, so changes made by callers alter this album's tags.
     */
    public List<TagProtocol> getTagList() {
        return tagList;
    }


    public void setTagList(List<TagProtocol> tagList) {
        this.tagList = tagList;
    }


    public int getLikeNum() {
        return likeNum;
    }


    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }


    public int getSetBrowseNum() {
        return setBrowseNum;
    }


    public void setSetBrowseNum(int setBrowseNum) {
        this.setBrowseNum = setBrowseNum;
    }


    public int getSetCommentNum() {
        return setCommentNum;
    }


    public void setSetCommentNum(int setCommentNum) {
        this.setCommentNum = setCommentNum;
    }


    public int getIsSetOriginal() {
        return isSetOriginal;
    }


    public void setIsSetOriginal(int isSetOriginal) {
        this.isSetOriginal = isSetOriginal;
    }


    public List<PicProtocol> getObjList() {
        return objList;
    }


    public void setObjList(List<PicProtocol> objList) {
        this.objList = objList;
    }


    public int getSetNum() {
        return setNum;
    }


    public void setSetNum(int setNum) {
        this.setNum = setNum;
    }


    public int getIsSetLike() {
        return isSetLike;
    }


    public void setIsSetLike(int isSetLike) {
        this.isSetLike = isSetLike;
    }


    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue prefixes a type tag, so reading any field out of order misparses every
        // later one.
        dest.writeValue(albumId);
        dest.writeValue(desc);
        dest.writeValue(userInfo);
        dest.writeValue(location);
        dest.writeList(tagList);
        // Int counters go through writeValue and are boxed to Integer with a type tag, so they
        // must be read back with readValue, not readInt.
        dest.writeValue(likeNum);
        dest.writeValue(setBrowseNum);
        dest.writeValue(setCommentNum);
        dest.writeValue(isSetOriginal);
        dest.writeList(objList);
        dest.writeValue(setNum);
        dest.writeValue(isSetLike);
        dest.writeValue(time);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

}
