/*
 * Parcelable request with no fields; writeToParcel writes nothing, so a parcelled copy carries no
 * data.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositListGoodsRequest implements Parcelable {

	public static final Parcelable.Creator<DepositListGoodsRequest> CREATOR = new DepositListGoodsRequestCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
