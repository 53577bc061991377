/*
 * Rebuilds a UserSourceProtocol from a Parcel by reading an Integer id, three strings and a list
 * of users, in sequence.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class UserSourceProtocolCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * sourceId is the only Integer and comes first. The three strings follow as source, userName,
     * reason, then the user list.
     */
    public UserSourceProtocol readFromParcel(Parcel source) {
    	UserSourceProtocol info = new UserSourceProtocol();

    	info.sourceId = (Integer) source.readValue(int.class.getClassLoader());
    	info.source = (String) source.readValue(String.class.getClassLoader());
		info.userName = (String) source.readValue(String.class.getClassLoader());
		info.reason = (String) source.readValue(String.class.getClassLoader());
		// The list comes back through readValue, with its elements loaded by UserInfoProtocol's
		// class loader. The cast to a generic List is unchecked, so element types are not verified
		// here; a wrong element type would surface only when an element is used.
		info.userInfoList = (List<UserInfoProtocol>) source.readValue(UserInfoProtocol.class.getClassLoader());
        return info;
    }

    public UserSourceProtocol[] createArray(int size) {
        return new UserSourceProtocol[size];
    }
}
