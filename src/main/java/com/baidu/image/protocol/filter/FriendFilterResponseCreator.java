/*
 * Rebuilds a FriendFilterResponse from a Parcel as an Integer code followed by a String msg, and
 * creates typed FriendFilterResponse arrays.
 */
package com.baidu.image.protocol.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendFilterResponseCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFriendFilterResponseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createFriendFilterResponseArray(size);
	}

    public FriendFilterResponse readFriendFilterResponseFromParcel(Parcel in) {
    	FriendFilterResponse friendFilterResponse = new FriendFilterResponse();
    	// Only two entries are read, with no data value, so the writer must place exactly these
    	// two, in this order.
    	friendFilterResponse.code = (Integer)in.readValue(int.class.getClassLoader());
    	friendFilterResponse.msg = (String)in.readValue(String.class.getClassLoader());
        return friendFilterResponse;
    }

    public FriendFilterResponse[] createFriendFilterResponseArray(int size) {
        return new FriendFilterResponse[size] ;
    }

}
