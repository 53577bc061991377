/*
 * Holds the full payload carried by BrowseDetailResponse: tags, author info, comments, likes, gift
 * contributions, ads, text fields and int flags. Accessors read and write the fields directly.
 * Several lists have only getters, so callers fill them in place. writeToParcel emits twenty-five
 * slots in declaration order, five lists via writeList and everything else via writeValue. The
 * CREATOR must read them back in exactly that sequence.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AdProtocol;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class PicDetailData implements Parcelable {

    int tagNum;
    /**
     * The lists start empty, not null, so callers can add to them at once. A setter may still
     * install null, which writeList records as length -1.
     */
    List<TagProtocol> tagList = new ArrayList<TagProtocol>();
    UserInfoProtocol userInfo;
    int commentTotalNum;
    /**
     * commentNum has no accessor and stays 0 unless code in this package sets it. It is still
     * written so the slot order stays fixed.
     */
    int commentNum;
    List<CommentProtocol> commentList = new ArrayList<CommentProtocol>();
    int likeTotalNum;
    int likeNum;
    List<LikeProtocol> likeList = new ArrayList<LikeProtocol>();
    List<GiftContributionListItem> giftContrList = new ArrayList<GiftContributionListItem>();
    /**
     * Like commentNum, giftContrNum has no accessor here, yet it still takes its slot between
     * giftContrList and giftContrTotalNum.
     */
    int giftContrNum;
    int giftContrTotalNum;
    String desc;
    /**
     * shareContent has a getter but no setter, so it is assigned from within the package.
     */
    String shareContent;
    String location;
    String time;
    int isCollect;
    int isLike;
    int status;
    int isOriginal;
    /**
     * throughNum has only a getter. It defaults to 0 and is written after isOriginal.
     */
    int throughNum;
    String type;
    int extra;
    String pid;
    List<AdProtocol> adList = new ArrayList<AdProtocol>();

    public static final Parcelable.Creator<PicDetailData> CREATOR = new PicDetailDataCreator();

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

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public int getCommentTotalNum() {
        return commentTotalNum;
    }

    /**
     * Returns the live list. No setter exists, so comments are added to this instance, and it is
     * the one written out.
     */
    public List<CommentProtocol> getCommentList() {
        return commentList;
    }

    public int getLikeTotalNum() {
        return likeTotalNum;
    }

    public void setLikeTotalNum(int likeTotalNum) {
        this.likeTotalNum = likeTotalNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<LikeProtocol> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeProtocol> likeList) {
        this.likeList = likeList;
    }

    public List<GiftContributionListItem> getGiftContrList() {
        return giftContrList;
    }

    public void setGiftContrList(List<GiftContributionListItem> giftContrList) {
        this.giftContrList = giftContrList;
    }

    public int getGiftContrTotalNum() {
        return giftContrTotalNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public int getThroughNum() {
        return throughNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns the live ad list, which has no setter. Callers append to it in place, and whatever
     * it holds is the last slot written.
     */
    public List<AdProtocol> getAdList() {
        return adList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every slot is read back by position. Adding, removing or reordering a write here without
        // the same change in the CREATOR shifts every later field.
        dest.writeValue(tagNum);
        dest.writeList(tagList);
        // userInfo uses writeValue, so a null author becomes a null marker instead of breaking the
        // sequence.
        dest.writeValue(userInfo);
        dest.writeValue(commentTotalNum);
        dest.writeValue(commentNum);
        dest.writeList(commentList);
        dest.writeValue(likeTotalNum);
        dest.writeValue(likeNum);
        dest.writeList(likeList);
        // Gift contributions come right after likeList and before their two counts. A reader that
        // skips this list misaligns every slot after it.
        dest.writeList(giftContrList);
        dest.writeValue(giftContrNum);
        dest.writeValue(giftContrTotalNum);
        dest.writeValue(desc);
        dest.writeValue(shareContent);
        dest.writeValue(location);
        // time and type are plain strings. A null in either is stored as a null marker and
        // restored as null.
        dest.writeValue(time);
        dest.writeValue(isCollect);
        dest.writeValue(isLike);
        dest.writeValue(status);
        dest.writeValue(isOriginal);
        dest.writeValue(throughNum);
        dest.writeValue(type);
        dest.writeValue(extra);
        dest.writeValue(pid);
        // adList closes the parcel, so the reader must consume it last.
        dest.writeList(adList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
