/*
 * Holds a String interval and an int logLevel and writes them into a Parcel in that order, so the
 * reader must restore interval first.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {
	String interval;

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	int logLevel;

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
	
	public static final Parcelable.Creator<Data> CREATOR = new LogDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// interval may be null, which writeValue records as a null tag.
		dest.writeValue(interval);
		dest.writeValue(logLevel);
	}
}
