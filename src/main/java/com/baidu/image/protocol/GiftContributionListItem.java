/*
 * Pairs a user's info with a list of gifts and writes both into an Android Parcel, the list first.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GiftContributionListItem implements Parcelable {
	
	/**
	 * Starts empty, so getGiftInfo is non-null until setGiftInfo stores null.
	 */
	List<BrowseGiftProtocol> giftInfo = new ArrayList<BrowseGiftProtocol>();

	UserInfoProtocol userInfo;

	public List<BrowseGiftProtocol> getGiftInfo() {
		return giftInfo;
	}

	public void setGiftInfo(List<BrowseGiftProtocol> giftInfo) {
		this.giftInfo = giftInfo;
	}

	public UserInfoProtocol getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoProtocol userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeList stores the element count before the elements, so a reader knows where userInfo
		// begins.
		out.writeList(giftInfo);
		out.writeValue(userInfo);
	}

	public static final Parcelable.Creator<GiftContributionListItem> CREATOR = new GiftContributionListItemCreator();
}
