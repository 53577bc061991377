package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * app加速data
 *
 */
public class Data implements Parcelable{
	
	String imgapp;
	
	String hiphotos;

	String imgappdomain;

	String bos;

	public String getBos() {
		return bos;
	}

	public String getImgapp() {
		return imgapp;
	}

	public void setImgapp(String imgapp) {
		this.imgapp = imgapp;
	}

	public String getHiphotos() {
		return hiphotos;
	}

	public void setHiphotos(String hiphotos) {
		this.hiphotos = hiphotos;
	}
	
	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order imgapp, hiphotos, imgappdomain then bos must match DataCreator, which
		// reads the strings back in this order.
		dest.writeValue(imgapp);
		dest.writeValue(hiphotos);
		dest.writeValue(imgappdomain);
		dest.writeValue(bos);

	}
	
}
