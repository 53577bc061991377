/*
 * Decodes a BrowseGetConfigResponse from a Parcel by reading a status code, then a message, then a
 * nested Data object, and stores each in the response's fields.
 */
package com.baidu.image.protocol.getconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGetConfigResponseCreator implements Parcelable.Creator<BrowseGetConfigResponse>
{

	@Override
	public BrowseGetConfigResponse[] newArray(int size)
	{
		return new BrowseGetConfigResponse[size];
	}

	@Override
	public BrowseGetConfigResponse createFromParcel(Parcel in)
	{
		return readFromParcel(in);
	}

	public BrowseGetConfigResponse readFromParcel(Parcel in)
	{
		BrowseGetConfigResponse response = new BrowseGetConfigResponse();
		Integer code = (Integer)in.readValue(int.class.getClassLoader());
		response.code = code;
		String msg = (String)in.readValue(String.class.getClassLoader());
		response.msg = msg;
		// readValue sees the Parcelable tag and class name written for Data and hands off to
		// Data.CREATOR, which is this package's DataCreator. A null written here comes back as
		// null.
		Data data = (Data)in.readValue(Data.class.getClassLoader());
		response.data = data;
		return response;
	}
}
