/*
 * Rebuilds a GetQuickCommentsResponse from a Parcel by reading the code, message, quick-comment
 * Data and extra properties in that order. Data is restored through its own CREATOR when readValue
 * finds a Parcelable.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

final class GetQuickCommentsResponseCreator implements
		Parcelable.Creator<GetQuickCommentsResponse> {

	@Override
	public GetQuickCommentsResponse createFromParcel(final Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public GetQuickCommentsResponse[] newArray(final int size) {

		return createArray(size);
	}

	public GetQuickCommentsResponse readFromParcel(final Parcel in) {
		GetQuickCommentsResponse getQuickCommentsResponse = new GetQuickCommentsResponse();
		getQuickCommentsResponse.code = (Integer) in.readValue((int.class
				.getClassLoader()));
		getQuickCommentsResponse.msg = (String) in.readValue((String.class
				.getClassLoader()));
		getQuickCommentsResponse.data = (Data) in.readValue((Data.class
				.getClassLoader()));
		// It is read with the Object class loader and assigned without a cast, so it takes any
		// value type found in this final slot.
		getQuickCommentsResponse.additionalProperties = in.readValue((Object.class.getClassLoader()));
		return getQuickCommentsResponse;
	}

	public GetQuickCommentsResponse[] createArray(final int size) {
		return (new GetQuickCommentsResponse[size]);
	}
}
