/*
 * Holds two strings, updateUrl and patchMd5sum, and writes both into an Android Parcel with
 * updateUrl first.
 */
package com.baidu.image.protocol.checkpatch;

import android.os.Parcel;
import android.os.Parcelable;

public class Data  implements Parcelable {


	String updateUrl;

	String patchMd5sum;
	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getPatchMd5sum() {
		return patchMd5sum;
	}

	public void setPatchMd5sum(String patchMd5sum) {
		this.patchMd5sum = patchMd5sum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(updateUrl);
		out.writeValue(patchMd5sum);
	}

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();
}
