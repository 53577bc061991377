/*
 * Parcelable record of one user and a like time kept as a string. writeToParcel writes both with
 * writeValue, and UserLikePictureCreator rebuilds the object from that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLikePicture implements Parcelable {
	UserInfoProtocol userInfo;
	String likeTime;
	
    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public String getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }

    public UserLikePicture() {
        super();
    }
	
	@Override
    public int describeContents() {
        return 0;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator must read userInfo first and likeTime second.
        dest.writeValue(userInfo);
        dest.writeValue(likeTime);		        
	}

	public static final Parcelable.Creator<UserLikePicture> CREATOR = new UserLikePictureCreator();
}
