/*
 * Turns Parcel contents back into a BrowseGiftPopRequest with a uid and a debug value. It acts as
 * that type's Parcelable.Creator through two thin delegating methods.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGiftPopRequestCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readBrowseGiftPopRequest(in);
	}

	public Object[] newArray(int size) {
		return newBrowseGiftPopRequestArray(size);
	}

	public BrowseGiftPopRequest readBrowseGiftPopRequest(Parcel in) {
		BrowseGiftPopRequest object = new BrowseGiftPopRequest();
		object.uid = (String) in.readValue(String.class.getClassLoader());
		// A null written for debug reads back as null here, and a value that is not an Integer
		// fails the cast.
		object.debug = (Integer)in.readValue(int.class.getClassLoader());
		return object;
	}

	public BrowseGiftPopRequest[] newBrowseGiftPopRequestArray(int size) {
		return new BrowseGiftPopRequest[size];
	}
}
