/*
 * A patch-check request with no fields, so its parcel form carries no data.
 */
package com.baidu.image.protocol.checkpatch;

import android.os.Parcel;
import android.os.Parcelable;

//补丁检查协议
public class CheckPatchRequest  implements Parcelable {


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

	public static final Parcelable.Creator<CheckPatchRequest> CREATOR = new CheckPatchRequestCreator();
}
