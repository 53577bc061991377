/*
 * Holds one user's profile and counters: identity strings, profile text, a list of suggested
 * names, int counters and flags, and nested location and wealth objects. writeToParcel writes all
 * 34 fields in declaration order, each through writeValue except the name list, and CREATOR passes
 * reading to UserInfoProtocolCreator. Getters and setters only store and return references, so the
 * nested objects and the list are shared with callers rather than copied.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoProtocol implements Parcelable {

    String portrait;
    String uid;
    String userName;
    String summary;
    String sex;
    int typeId;
    String typeName;
    String mobile;
    /**
     * Starts as an empty list, so a new object parcels an empty list instead of writeList's null
     * marker, size -1.
     */
    List<String> suggestionName = new ArrayList<String>();
    /**
     * Kept as a 32-bit int, so any value past Integer.MAX_VALUE must be reduced before it is set.
     */
    int createTime;
    String sign;
    String tags;
    int emotion;
    String birthday;
    /**
     * location and wealth are written whole through writeValue, so their runtime types must be
     * ones Parcel can encode; for a Parcelable that means its class name followed by its own
     * writeToParcel output.
     */
    LocationProtocol location;
    int userType;
    int status;
    /**
     * The counters from likeNum down to rankValue are plain ints with no checks in their setters,
     * so negative or out-of-range values are stored and parcelled as given.
     */
    int likeNum;
    int publishNum;
    int favouriteNum;
    int followNum;
    int fansNum;
    int nameConflict;
    int myFollow;
    int hotScore;
    int rankValue;
    String recomReason;
    String hiToken;
    int friendStatus;
    int longVideo;
    int urlUpload;
    String appuid;
    int detailAbtest;
    WealthProtocol wealth;

    public static final Parcelable.Creator<UserInfoProtocol> CREATOR = new UserInfoProtocolCreator();

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored list itself; adding to it changes this object and what the next
     * writeToParcel emits.
     */
    public List<String> getSuggestionName() {
        return suggestionName;
    }

    /**
     * Replaces the reference without copying; passing null makes writeList emit the -1 null
     * marker.
     */
    public void setSuggestionName(List<String> suggestionName) {
        this.suggestionName = suggestionName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public LocationProtocol getLocation() {
        return location;
    }

    /**
     * Stores the caller's object as it is, so later changes to that object show up here and in the
     * parcel.
     */
    public void setLocation(LocationProtocol location) {
        this.location = location;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public int getFavouriteNum() {
        return favouriteNum;
    }

    public void setFavouriteNum(int favouriteNum) {
        this.favouriteNum = favouriteNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getNameConflict() {
        return nameConflict;
    }

    public void setNameConflict(int nameConflict) {
        this.nameConflict = nameConflict;
    }

    public int getMyFollow() {
        return myFollow;
    }

    public void setMyFollow(int myFollow) {
        this.myFollow = myFollow;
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

    public String getRecomReason() {
        return recomReason;
    }

    public String getHiToken() {
        return hiToken;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getLongVideo() {
        return longVideo;
    }

    public int getUrlUpload() {
        return urlUpload;
    }

    public void setLongVideo(int longVideo) {
        this.longVideo = longVideo;
    }

    public void setUrlUpload(int urlUpload) {
        this.urlUpload = urlUpload;
    }

    public String getAppuid() {
        return appuid;
    }

    public void setAppuid(String appuid) {
        this.appuid = appuid;
    }

    public int getDetailAbtest() {
        return detailAbtest;
    }

    public void setDetailAbtest(int detailAbtest) {
        this.detailAbtest = detailAbtest;
    }

    public WealthProtocol getWealth() {
        return wealth;
    }

    public void setWealth(WealthProtocol wealth) {
        this.wealth = wealth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the wire format: a reader must take the 34 values in this exact
        // order, and a new field has to go into the same position here and in the matching read.
        dest.writeValue(portrait);
        dest.writeValue(uid);
        dest.writeValue(userName);
        dest.writeValue(summary);
        dest.writeValue(sex);
        // Int fields are boxed and written as an Integer tag followed by the value, so each one
        // takes two ints in the parcel and must be read with readValue.
        dest.writeValue(typeId);
        dest.writeValue(typeName);
        dest.writeValue(mobile);
        // The name list is the only field not sent through writeValue, so it carries no leading
        // type tag; the reader must use a list read at this position.
        dest.writeList(suggestionName);
        dest.writeValue(createTime);
        dest.writeValue(sign);
        dest.writeValue(tags);
        dest.writeValue(emotion);
        dest.writeValue(birthday);
        dest.writeValue(location);
        dest.writeValue(userType);
        dest.writeValue(status);
        dest.writeValue(likeNum);
        dest.writeValue(publishNum);
        dest.writeValue(favouriteNum);
        dest.writeValue(followNum);
        dest.writeValue(fansNum);
        dest.writeValue(nameConflict);
        dest.writeValue(myFollow);
        dest.writeValue(hotScore);
        dest.writeValue(rankValue);
        dest.writeValue(recomReason);
        dest.writeValue(hiToken);
        dest.writeValue(friendStatus);
        dest.writeValue(longVideo);
        dest.writeValue(urlUpload);
        dest.writeValue(appuid);
        dest.writeValue(detailAbtest);
        dest.writeValue(wealth);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }
}
