/*
 * Rebuilds BrowseTodayHotRankingResponse from a Parcel by reading code, msg and the nested
 * todayhotranking Data in that order, and makes typed arrays.
 */
package com.baidu.image.protocol.todayhotranking;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseTodayHotRankingResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public BrowseTodayHotRankingResponse readFromParcel(Parcel parcel) {
		BrowseTodayHotRankingResponse r = new BrowseTodayHotRankingResponse();
		r.code = (Integer) parcel.readValue(int.class.getClassLoader());
		r.msg = (String) parcel.readValue(String.class.getClassLoader());
		// This Data comes from the same package, so readValue rebuilds it through that package's
		// DataCreator, which fills tagList.
		r.data = (Data) parcel.readValue(Data.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public BrowseTodayHotRankingResponse[] createArray(int param) {
		return new BrowseTodayHotRankingResponse[param];
	}
}
