/*
 * Holds one display configuration (an image url, end and begin time strings, author, text, text
 * color and an int default flag) and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel emits seven tagged values in a fixed order, and CREATOR hands
 * the reading side to SplashConfigsCreator, so both sides must agree on that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashConfigs implements Parcelable {

    String url;
    String endTime;
    String beginTime;
    String author;
    String text;
    String textColor;
    int isDefault;
    // Where a tap on the splash leads; comes with the config's JSON and is not parcelled
    PushMessageModel jump;

    public static final Parcelable.Creator<SplashConfigs> CREATOR = new SplashConfigsCreator();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public PushMessageModel getJump() {
        return jump;
    }

    public int getIsDefault() {
        return isDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue writes a type tag before the value, so a null string is stored as a null
        // marker instead of failing. endTime goes before beginTime, following the declaration
        // order, and the reader must take the values back in exactly this sequence.
        dest.writeValue(url);
        dest.writeValue(endTime);
        dest.writeValue(beginTime);
        dest.writeValue(author);
        dest.writeValue(text);
        dest.writeValue(textColor);
        dest.writeValue(isDefault);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
