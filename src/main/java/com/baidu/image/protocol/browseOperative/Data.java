/*
 * Has the same two fields and parcel layout as CameraPopup, a picture plus an operative header,
 * but lives in the browseOperative package with its own creator.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.OperativeProtocol;
import com.baidu.image.protocol.PicProtocol;

public class Data  implements Parcelable {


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

	public static final Parcelable.Creator<Data> CREATOR = new BrowseOperativeDataCreator();
}
