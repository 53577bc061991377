/*
 * Pairs a picture with an operative header and writes both into an Android Parcel, picInfo first
 * and header second.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraPopup  implements Parcelable {


	PicProtocol picInfo;

	OperativeProtocol header;

	public PicProtocol getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(PicProtocol picInfo) {
		this.picInfo = picInfo;
	}

	public OperativeProtocol getHeader() {
		return header;
	}

	public void setHeader(OperativeProtocol header) {
		this.header = header;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(picInfo);
		out.writeValue(header);
	}

	public static final Parcelable.Creator<CameraPopup> CREATOR = new CameraPopupCreator();
}
