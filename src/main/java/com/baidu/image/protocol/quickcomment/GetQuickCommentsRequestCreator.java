/*
 * Rebuilds a GetQuickCommentsRequest from a Parcel by reading a single uid string; the Creator
 * methods delegate to the public helpers.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取快捷评论列表的请求参数信息
 */
final class GetQuickCommentsRequestCreator implements
		Parcelable.Creator<GetQuickCommentsRequest> {

	@Override
	public GetQuickCommentsRequest createFromParcel(final Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public GetQuickCommentsRequest[] newArray(final int size) {

		return createArray(size);
	}

	public GetQuickCommentsRequest readFromParcel(final Parcel in) {
		GetQuickCommentsRequest getQuickCommentsRequest = new GetQuickCommentsRequest();
		// The uid is the only value read, so the writer must put it first.
		getQuickCommentsRequest.uid = (String) in.readValue((String.class
				.getClassLoader()));
		return getQuickCommentsRequest;
	}

	public GetQuickCommentsRequest[] createArray(final int size) {
		return (new GetQuickCommentsRequest[size]);
	}

}
