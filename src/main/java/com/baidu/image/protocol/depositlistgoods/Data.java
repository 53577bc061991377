/*
 * Pairs a Wealth with a list of GoodsList items and writes both into a Parcel, wealth first and
 * then the list.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
	Wealth wealth;

	public Wealth getWealth() {
		return wealth;
	}

	public void setWealth(Wealth wealth) {
		this.wealth = wealth;
	}

	/**
	 * Starts empty, and the getter returns this same list rather than a copy, so items a caller
	 * adds are written later.
	 */
	List<GoodsList> goodsList = new ArrayList<GoodsList>();

	public List<GoodsList> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsList> goodsList) {
		this.goodsList = goodsList;
	}

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(wealth);
		// writeList writes the size, then each item; a null list set through the setter is written
		// as -1.
		dest.writeList(goodsList);

	}
}
