/*
 * Fills a quick-comment Data from a Parcel by appending the strings into the list the Data
 * constructor created, then unboxing the total count.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

final class QuickCommentDataCreator implements
		Parcelable.Creator<Data> {

	@Override
	public Data createFromParcel(final Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Data[] newArray(final int size) {

		return createArray(size);
	}

	/**
	 * 快捷评论返回数据集
	 */
	public Data readFromParcel(final Parcel in) {
		Data data = new Data();

		in.readList(data.quickCommentList, String.class.getClassLoader());
		
		// This throws NullPointerException if the parcel holds null here.
		data.totalNum = (Integer) in
				.readValue((int.class.getClassLoader()));

		return data;
	}

	public Data[] createArray(final int size) {
		return (new Data[size]);
	}

}
