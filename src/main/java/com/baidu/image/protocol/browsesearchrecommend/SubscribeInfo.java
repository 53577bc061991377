/*
 * Groups a SubscribeTagInfo, a single UserInfoProtocol, a list of UserInfoProtocol items and an
 * open-ended map of extra properties. It writes them to a Parcel for SubscribeInfoCreator.
 * writeToParcel and SubscribeInfoCreator.readFromParcel share a four-slot order that must change
 * in step.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagInfo;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SubscribeInfo.
 */
public class SubscribeInfo implements Parcelable {

    SubscribeTagInfo subscribeTagInfo;

    /**
     * SubscribeTagInfo.
     *
     * @return
     */
    public SubscribeTagInfo getSubscribeTagInfo() {
        return subscribeTagInfo;
    }

    /**
     * set SubscribeTagInfo.
     *
     * @param subscribeTagInfo
     */
    public void setSubscribeTagInfo(SubscribeTagInfo subscribeTagInfo) {
        this.subscribeTagInfo = subscribeTagInfo;
    }

    /**
     * Starts null and is parcelled with writeValue, so an unset value survives the round trip as
     * null.
     */
    UserInfoProtocol mySubscribeGroupInfo;

    /**
     * UserInfoProtocol.
     *
     * @return
     */
    public UserInfoProtocol getMySubscribeGroupInfo() {
        return mySubscribeGroupInfo;
    }

    /**
     * set UserInfoProtocol.
     *
     * @param mySubscribeGroupInfo
     */
    public void setMySubscribeGroupInfo(UserInfoProtocol mySubscribeGroupInfo) {
        this.mySubscribeGroupInfo = mySubscribeGroupInfo;
    }

    /**
     * Starts empty so that SubscribeInfoCreator can append into it with readList. The getter
     * returns this same list.
     */
    List<UserInfoProtocol> subscribeGroupList = new ArrayList<>();

    /**
     * UserInfoProtocol list.
     *
     * @return
     */
    public List<UserInfoProtocol> getSubscribeGroupList() {
        return subscribeGroupList;
    }

    /**
     * set UserInfoProtocol list.
     *
     * @param subscribeGroupList
     */
    public void setSubscribeGroupList(List<UserInfoProtocol> subscribeGroupList) {
        this.subscribeGroupList = subscribeGroupList;
    }

    /**
     * An open-ended key/value store. The getter returns the live map, so changes made through it
     * are stored and parcelled.
     */
    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * get additional properties value.
     *
     * @return
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * set additional property.
     *
     * @param name
     * @param value
     */
    public void setAdditionalProperty(String name, Object value) {
        // A duplicate name replaces the earlier value under that name.
        this.additionalProperties.put(name, value);
    }

    public static final Creator<SubscribeInfo> CREATOR = new SubscribeInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(subscribeTagInfo);
        dest.writeValue(mySubscribeGroupInfo);
        dest.writeList(subscribeGroupList);
        // writeValue writes the map entry by entry, so every key and value must itself be a type
        // that Parcel can write. Otherwise writing fails with a RuntimeException.
        dest.writeValue(additionalProperties);
    }
}
