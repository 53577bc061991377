/*
 * Parcelable record of a title and three int time values: startTime, endTime and displayTime.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OperativeProtocol implements Parcelable {

    int startTime;
    int endTime;
    int displayTime;
    String title;

    public static final Parcelable.Creator<OperativeProtocol> CREATOR = new OperativeProtocolCreator();

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go first, each boxed and type-tagged by writeValue, then the title, so
        // the creator must read the ints before the string.
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(displayTime);
        dest.writeValue(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
