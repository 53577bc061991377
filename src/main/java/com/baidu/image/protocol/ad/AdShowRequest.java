/*
 * Holds the parameters of an ad-show request and flattens them into an Android Parcel so the
 * request can cross component boundaries.
 */
package com.baidu.image.protocol.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdShowRequest  implements Parcelable {

	// 用户UID
	String uid;

	// 透传字段
	String postBack;

	// 广告位id
	int posReal;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPostBack() {
		return postBack;
	}

	public void setPostBack(String postBack) {
		this.postBack = postBack;
	}

	public int getPosReal() {
		return posReal;
	}

	public void setPosReal(int posReal) {
		this.posReal = posReal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(uid);
		out.writeValue(postBack);
		out.writeValue(posReal);
	}

	public static final Parcelable.Creator<AdShowRequest> CREATOR = new AdShowRequestCreator();
}
