/*
 * Rebuilds a UserLikePicture from a Parcel by reading a nested UserInfoProtocol and then the like
 * time as a string.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class UserLikePictureCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public UserLikePicture readFromParcel(Parcel source) {
    	UserLikePicture info = new UserLikePicture();

    	// The user object is loaded through UserInfoProtocol's class loader so that readValue can
    	// locate that type while unparcelling.
    	info.userInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
    	info.likeTime = (String) source.readValue(String.class.getClassLoader());

        return info;
    }

    public UserLikePicture[] createArray(int size) {
        return new UserLikePicture[size];
    }
}
