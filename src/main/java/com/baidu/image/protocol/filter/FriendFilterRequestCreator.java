/*
 * Rebuilds a FriendFilterRequest from a Parcel by reading two strings, uid and then guid, and
 * creates typed arrays. The generic Creator methods delegate to the typed helpers.
 */
package com.baidu.image.protocol.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendFilterRequestCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFriendFilterRequestFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createFriendFilterRequestArray(size);
	}

    public FriendFilterRequest readFriendFilterRequestFromParcel(Parcel in) {
    	FriendFilterRequest friendFilterRequest = new FriendFilterRequest();
    	friendFilterRequest.uid = (String)in.readValue(String.class.getClassLoader());
    	// uid and guid share a type. A writer that swapped their order would not fail; it would
    	// silently exchange the two values.
    	friendFilterRequest.guid = (String)in.readValue(String.class.getClassLoader());
        return friendFilterRequest;
    }

    public FriendFilterRequest[] createFriendFilterRequestArray(int size) {
        return new FriendFilterRequest[size] ;
    }

}
