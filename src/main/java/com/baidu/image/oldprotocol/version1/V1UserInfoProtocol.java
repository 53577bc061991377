/*
 * Holds one user's profile (identity, descriptive text, type and status codes, and counters for
 * likes, posts, favourites, follows and fans) and carries it across a Parcel. Values go in through
 * setters, and writeToParcel writes them out. Reading them back is left to CREATOR, which must
 * follow the same order.
 */
package com.baidu.image.oldprotocol.version1;

import android.os.Parcel;
import android.os.Parcelable;

public class V1UserInfoProtocol implements Parcelable {

    /**
     * The fields are package-private, so classes in this package, such as the creator, can fill
     * them directly without setters.
     */
    String portrait;
    String uid;
    String userName;
    String summary;
    String sex;
    int typeId;
    String typeName;
    String sign;
    String tags;
    int userType;
    int status;
    int likeNum;
    int publishNum;
    int favouriteNum;
    int followNum;
    int fansNum;
    int myFollow;

    /**
     * The creator has to read the values back in exactly the order writeToParcel writes them, so
     * adding or moving a field means changing both places.
     */
    public static final Parcelable.Creator<V1UserInfoProtocol> CREATOR = new V1UserInfoProtocolCreator();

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

    public int getMyFollow() {
        return myFollow;
    }

    public void setMyFollow(int myFollow) {
        this.myFollow = myFollow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes through writeValue, which writes a type tag before it. Ints are boxed to
        // Integer, and a null string is written as a null marker rather than failing.
        dest.writeValue(portrait);
        dest.writeValue(uid);
        dest.writeValue(userName);
        dest.writeValue(summary);
        dest.writeValue(sex);
        // The order is fixed at seventeen values: five strings, typeId, three more strings, then
        // the eight ints from userType to myFollow.
        dest.writeValue(typeId);
        dest.writeValue(typeName);
        dest.writeValue(sign);
        dest.writeValue(tags);
        dest.writeValue(userType);
        dest.writeValue(status);
        dest.writeValue(likeNum);
        dest.writeValue(publishNum);
        dest.writeValue(favouriteNum);
        dest.writeValue(followNum);
        dest.writeValue(fansNum);
        dest.writeValue(myFollow);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }
}
