/*
 * Groups a source id and name, a user name, a reason string and a list of UserInfoProtocol
 * entries, and parcels the five values in declaration order for UserSourceProtocolCreator to read.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserSourceProtocol implements Parcelable {

    int sourceId;
    String source;
    String userName;
    String reason;
    /**
     * Has no initializer, so it is null until package code assigns it, and getUserInfoList returns
     * null until then.
     */
    List<UserInfoProtocol> userInfoList;

    public static final Parcelable.Creator<UserSourceProtocol> CREATOR = new UserSourceProtocolCreator();

    public List<UserInfoProtocol> getUserInfoList() {
        return userInfoList;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sourceId);
        dest.writeValue(source);
        dest.writeValue(userName);
        dest.writeValue(reason);
        // The list goes through writeValue, which adds a list tag and then writes each
        // UserInfoProtocol as a Parcelable preceded by its class name, unlike the writeList calls
        // in the other classes.
        dest.writeValue(userInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
