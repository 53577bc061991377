/*
 * Parcelable wrapper around one UserInfoProtocol with a getter and setter. writeToParcel emits
 * only that value, so LikeProtocolCreator must read exactly one value back.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeProtocol implements Parcelable {
    UserInfoProtocol userInfo;
    
    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public LikeProtocol() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userInfo);
    }

    public static final Parcelable.Creator<LikeProtocol> CREATOR = new LikeProtocolCreator();
}
