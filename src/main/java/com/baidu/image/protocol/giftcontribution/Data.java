/*
 * Carries a String rn and a list of GiftContributionListItem entries, parcelled in that order: rn
 * by writeValue, then the list by writeList.
 */
package com.baidu.image.protocol.giftcontribution;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.GiftContributionListItem;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

	String rn;

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	/**
	 * Starts empty; the getter returns this live list, so a caller that adds to it changes what
	 * writeToParcel will write.
	 */
	List<GiftContributionListItem> giftContrList = new ArrayList<GiftContributionListItem>();

	public List<GiftContributionListItem> getGiftContrList() {
		return giftContrList;
	}

	public void setGiftContrList(List<GiftContributionListItem> giftContrList) {
		this.giftContrList = giftContrList;
	}

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(rn);
		dest.writeList(giftContrList);
	}
}
