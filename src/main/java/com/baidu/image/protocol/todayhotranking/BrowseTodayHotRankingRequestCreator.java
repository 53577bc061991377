/*
 * Rebuilds BrowseTodayHotRankingRequest from a Parcel by reading one tagged string into timestamp,
 * and makes typed arrays.
 */
package com.baidu.image.protocol.todayhotranking;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseTodayHotRankingRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public BrowseTodayHotRankingRequest readFromParcel(Parcel parcel) {
		BrowseTodayHotRankingRequest r = new BrowseTodayHotRankingRequest();
		// timestamp is read as a String and not a number, so the writer must have put a String
		// here or the cast throws ClassCastException.
		r.timestamp = (String) parcel.readValue(String.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public BrowseTodayHotRankingRequest[] createArray(int param) {
		return new BrowseTodayHotRankingRequest[param];
	}
}
