/*
 * Holds one picture entry as a mutable bean: its size, colour, URLs, text, counters, owner, video,
 * body points, nested child pictures and its tag, like and gift lists. It is carried between
 * Android components through a Parcel. Callers read and write each field through plain getters and
 * setters. writeToParcel flattens every field into the parcel in one fixed order, and the static
 * CREATOR is what Android calls to rebuild an instance. The parcel stores no field names, so
 * whatever reads it back must consume the values in exactly the order they are written.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PicProtocol implements Parcelable {
    /**
     * Android finds a Parcelable's rebuild factory through a public static field named exactly
     * CREATOR. Renaming it or making it non-static breaks unmarshalling of this class, including
     * when it is nested inside another parcel.
     */
    public static final Parcelable.Creator<PicProtocol> CREATOR = new PicProtocolCreator();
    /**
     * Each element is itself a PicProtocol, so writing this list recurses into every child's
     * writeToParcel. The four lists start empty, so their getters return a usable list unless a
     * setter has stored null.
     */
    List<PicProtocol> objList = new ArrayList<PicProtocol>();
    List<TagProtocol> tagList = new ArrayList<TagProtocol>();
    List<LikeProtocol> likeUserList = new ArrayList<LikeProtocol>();
    List<GiftContributionListItem> giftUserList = new ArrayList<GiftContributionListItem>();
    /**
     * The fields are package-private, so other classes in this package can assign them directly
     * without the setters. Unset numeric fields stay 0 and unset object fields stay null, and both
     * are written as they are.
     */
    int thumbnailWidth;
    int color;
    int height;
    int width;
    /**
     * Nothing in this class derives ratio from width and height; it holds whatever value was set.
     */
    double ratio;
    String picId;
    String title;
    int type;
    int isGif;
    int style;
    int isSetLike;
    /**
     * userInfo, video and the two point fields are written with writeValue. This only works if
     * their types are ones Parcel.writeValue supports, such as Parcelable; any other type throws a
     * RuntimeException at write time. A null is accepted.
     */
    UserInfoProtocol userInfo;
    VideoProtocol video;
    int thumbnailHeight;
    String thumbnailUrl;
    String gaussUrl;
    String fromUrl;
    String fromUrlHost;
    String objUrl;
    String desc;
    int timestamp;
    int extra;
    String location;
    int distance;
    int setNum;
    int setCommentNum;
    int likeNum;
    int giftUserNum;
    String time;
    String albumId;
    int hotScore;
    int rankValue;
    PointProtocol bodyPos;
    PointProtocol thumbBodyPos;
    int flag;
    int isCollect;
    int setBrowseNum;
    int isOriginal;

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsGif() {
        return isGif;
    }

    public void setIsGif(int isGif) {
        this.isGif = isGif;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public VideoProtocol getVideo() {
        return video;
    }

    public void setVideo(VideoProtocol video) {
        this.video = video;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getGaussUrl() {
        return gaussUrl;
    }

    public void setGaussUrl(String gaussUrl) {
        this.gaussUrl = gaussUrl;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getFromUrlHost() {
        return fromUrlHost;
    }

    public void setFromUrlHost(String fromUrlHost) {
        this.fromUrlHost = fromUrlHost;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSetNum() {
        return setNum;
    }

    public void setSetNum(int setNum) {
        this.setNum = setNum;
    }

    public int getSetCommentNum() {
        return setCommentNum;
    }

    public void setSetCommentNum(int setCommentNum) {
        this.setCommentNum = setCommentNum;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * object and in later parcels. The other list getters and setters share the same reference the
     * same way.
     */
    public List<PicProtocol> getObjList() {
        return objList;
    }

    public void setObjList(List<PicProtocol> objList) {
        this.objList = objList;
    }

    public int getIsSetLike() {
        return isSetLike;
    }

    public void setIsSetLike(int isSetLike) {
        this.isSetLike = isSetLike;
    }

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

    public int getGiftUserNum() {
        return giftUserNum;
    }

    public void setGiftUserNum(int giftUserNum) {
        this.giftUserNum = giftUserNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getHotScore() {
        return hotScore;
    }

    public void setHotScore(int hotScore) {
        this.hotScore = hotScore;
    }

    public int getRankValue() {
        return rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public PointProtocol getBodyPos() {
        return bodyPos;
    }

    public void setBodyPos(PointProtocol bodyPos) {
        this.bodyPos = bodyPos;
    }

    public PointProtocol getThumbBodyPos() {
        return thumbBodyPos;
    }

    public void setThumbBodyPos(PointProtocol thumbBodyPos) {
        this.thumbBodyPos = thumbBodyPos;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getSetBrowseNum() {
        return setBrowseNum;
    }

    public void setSetBrowseNum(int setBrowseNum) {
        this.setBrowseNum = setBrowseNum;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public List<LikeProtocol> getLikeUserList() {
        return likeUserList;
    }

    public void setLikeUserList(List<LikeProtocol> likeUserList) {
        this.likeUserList = likeUserList;
    }

    public List<GiftContributionListItem> getGiftUserList() {
        return giftUserList;
    }

    public void setGiftUserList(List<GiftContributionListItem> giftUserList) {
        this.giftUserList = giftUserList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int to an Integer and writes a type tag before the value. A reader
        // therefore needs readValue, or to skip the tag, rather than a bare readInt. The flags
        // argument is not passed on to any write here.
        dest.writeValue(thumbnailWidth);
        dest.writeValue(color);
        dest.writeValue(height);
        dest.writeValue(width);
        // The double is boxed to Double, and its type tag lets readValue restore it as a Double
        // rather than an Integer.
        dest.writeValue(ratio);
        // Strings go through writeValue, so a null title or id survives the round trip as null
        // rather than failing.
        dest.writeValue(picId);
        dest.writeValue(title);
        dest.writeValue(type);
        dest.writeValue(isGif);
        dest.writeValue(style);
        dest.writeValue(userInfo);
        dest.writeValue(video);
        dest.writeValue(thumbnailHeight);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(gaussUrl);
        dest.writeValue(fromUrl);
        dest.writeValue(fromUrlHost);
        dest.writeValue(objUrl);
        dest.writeValue(desc);
        dest.writeValue(timestamp);
        dest.writeValue(extra);
        dest.writeValue(location);
        dest.writeValue(distance);
        dest.writeValue(setNum);
        dest.writeValue(setCommentNum);
        // writeList writes the element count, or -1 for a null list, and then each element through
        // writeValue. The list sits between setCommentNum and isSetLike, so moving or adding an
        // entry anywhere in this sequence shifts every later value for the reader unless it
        // changes in step.
        dest.writeList(objList);
        dest.writeValue(isSetLike);
        dest.writeList(tagList);
        dest.writeValue(likeNum);
        dest.writeValue(giftUserNum);
        dest.writeValue(time);
        dest.writeValue(albumId);
        dest.writeValue(hotScore);
        dest.writeValue(rankValue);
        // Both points are written back to back; a reader that swaps them would give body and
        // thumbnail positions to the wrong fields without raising any error.
        dest.writeValue(bodyPos);
        dest.writeValue(thumbBodyPos);
        dest.writeValue(flag);
        dest.writeValue(isCollect);
        dest.writeValue(setBrowseNum);
        dest.writeValue(isOriginal);
        // The like and gift lists are the last two values written. A new field added after them,
        // with a matching read at the end, leaves every earlier position unchanged.
        dest.writeList(likeUserList);
        dest.writeList(giftUserList);
    }
}
