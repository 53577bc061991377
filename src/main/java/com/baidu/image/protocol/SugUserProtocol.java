/*
 * Parcelable pairing of one UserInfoProtocol with a list of PicProtocol entries. writeToParcel
 * writes the user with writeValue and then the list with writeList, which writes the size and then
 * each element, and SugUserProtocolCreator reads them in that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SugUserProtocol implements Parcelable {
    UserInfoProtocol userInfo;
    /**
     * Starts as an empty list, so getPicInfo returns non-null unless setPicInfo was given null.
     */
    List<PicProtocol> picInfo = new ArrayList<PicProtocol>();
    
    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public List<PicProtocol> getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(List<PicProtocol> pids) {
        this.picInfo = pids;
    }

    public SugUserProtocol() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userInfo);
        dest.writeList(picInfo);
    }

    public static final Parcelable.Creator<SugUserProtocol> CREATOR = new SugUserProtocolCreator();
}
