/*
 * Describes one gift by its type, cost, free flag and name, and writes these four fields into an
 * Android Parcel in declaration order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftInfoProtocol implements Parcelable {
	
	/* 礼物的ID */
	int giftType;

	/* 礼物的价格（金币数） */
	int giftCost;

	/* 是否免费 */
	int isFree;

	/* 礼物名 */
	String giftName;
	
	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public int getGiftCost() {
		return giftCost;
	}

	public void setGiftCost(int giftCost) {
		this.giftCost = giftCost;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(giftType);
		out.writeValue(giftCost);
		out.writeValue(isFree);
		out.writeValue(giftName);
	}

	public static final Parcelable.Creator<GiftInfoProtocol> CREATOR = new GiftInfoProtocolCreator();
}
