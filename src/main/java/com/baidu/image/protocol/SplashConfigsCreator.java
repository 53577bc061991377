/*
 * Rebuilds a SplashConfigs from a Parcel: six strings (URL, end time, begin time, author, text and
 * text colour) followed by an Integer default flag. The times and the colour stay as strings, and
 * nothing here parses them.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashConfigsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SplashConfigs readFromParcel(Parcel source) {
		SplashConfigs configs = new SplashConfigs();

		configs.url = (String) source.readValue(String.class.getClassLoader());
		// End time is read before begin time. The values must have been written in this same
		// order, or the two swap places without any error.
		configs.endTime = (String) source.readValue(String.class.getClassLoader());
		configs.beginTime = (String) source.readValue(String.class.getClassLoader());
		configs.author = (String) source.readValue(String.class.getClassLoader());
		configs.text = (String) source.readValue(String.class.getClassLoader());
		configs.textColor = (String) source.readValue(String.class.getClassLoader());
		configs.isDefault = (Integer) source.readValue(int.class.getClassLoader());

		return configs;
	}

	public SplashConfigs[] createArray(int size) {
		return new SplashConfigs[size];
	}

}
