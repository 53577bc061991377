/*
 * Groups three nested list infos, for famous, beautiful and hotsearch lists, and writes each one
 * with writeValue. TopListCreator reads them back in the same order, and each nested value is
 * rebuilt by its own CREATOR.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

public class TopList implements Parcelable {
	/**
	 * Any of these three fields may be null. writeValue and readValue carry a null through as a
	 * null entry.
	 */
	FamousListInfo famousListInfo;
	BeautifulListInfo beautifulListInfo;
	HotsearchListInfo hotsearchListInfo;

	public FamousListInfo getFamousListInfo() {
		return famousListInfo;
	}

	public void setFamousListInfo(FamousListInfo famousListInfo) {
		this.famousListInfo = famousListInfo;
	}

	public BeautifulListInfo getBeautifulListInfo() {
		return beautifulListInfo;
	}

	public void setBeautifulListInfo(BeautifulListInfo beautifulListInfo) {
		this.beautifulListInfo = beautifulListInfo;
	}

	public HotsearchListInfo getHotsearchListInfo() {
		return hotsearchListInfo;
	}

	public void setHotsearchListInfo(HotsearchListInfo hotsearchListInfo) {
		this.hotsearchListInfo = hotsearchListInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each Parcelable with its class name, so the reader needs only a class
		// loader to rebuild it.
		dest.writeValue(this.famousListInfo);
		dest.writeValue(this.beautifulListInfo);
		dest.writeValue(this.hotsearchListInfo);
	}

	public static final Parcelable.Creator<TopList> CREATOR = new TopListCreator();

}
