/*
 * A Parcelable with no state. It writes nothing, and its creator reads nothing back.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadVideoLinkRequest implements Parcelable{
	
	/**
	 * No file descriptors are written, so this returns no flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
    public static final Parcelable.Creator<UploadVideoLinkRequest> CREATOR = new UploadVideoLinkRequestCreator();
    
}
