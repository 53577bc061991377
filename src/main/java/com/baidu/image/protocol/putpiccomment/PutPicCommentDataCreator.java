/*
 * Restores a putpiccomment Data from a Parcel by reading one string, commentId, and creates typed
 * arrays for Creator.newArray.
 */
package com.baidu.image.protocol.putpiccomment;

import android.os.Parcel;

final class PutPicCommentDataCreator implements
		android.os.Parcelable.Creator<Data> {

	@Override
	public Data createFromParcel(Parcel in)
	{
		return readData(in);
	}

	@Override
	public Data[] newArray(int size)
	{
		return createArray(size);
	}

	
	public Data readData(Parcel in) {
		Data instance = new Data();
		// Reading only this one value keeps the parcel position aligned only if the writer stored
		// exactly one value.
		instance.commentId = ((String) in.readValue((String.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public Data[] createArray(int size) {
		return (new Data[size]);
	}

}
