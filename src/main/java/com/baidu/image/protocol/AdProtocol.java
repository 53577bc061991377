/*
 * Holds an ad's info and its postBack string, and flattens both into an Android Parcel.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class AdProtocol  implements Parcelable {


	AdInfo adInfo;

	String postBack;

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public String getPostBack() {
		return postBack;
	}

	public void setPostBack(String postBack) {
		this.postBack = postBack;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(adInfo);
		out.writeValue(postBack);
	}

	public static final Parcelable.Creator<AdProtocol> CREATOR = new AdProtocolCreator();
}
