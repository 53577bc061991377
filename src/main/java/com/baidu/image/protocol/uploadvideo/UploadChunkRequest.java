/*
 * Parcelable type whose writeToParcel adds no data to the Parcel; instances are rebuilt through
 * the UploadChunkRequestCreator held in CREATOR.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadChunkRequest implements Parcelable {

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	  public static final Creator<UploadChunkRequest> CREATOR = new UploadChunkRequestCreator();
	@Override
	public int describeContents() {
		return 0;
	}
}
