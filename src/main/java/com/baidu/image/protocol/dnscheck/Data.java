/*
 * Carries a single string, strMd5, across an Android Parcel. writeToParcel stores it with
 * writeValue, and DataCreator reads it back the same way.
 */
package com.baidu.image.protocol.dnscheck;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable{
	String strMd5;

	public String getStrMd5() {
		return strMd5;
	}

	public void setStrMd5(String strMd5) {
		this.strMd5 = strMd5;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.strMd5);
	}

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

}
