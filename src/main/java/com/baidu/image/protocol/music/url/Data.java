/*
 * Parcelable holder of a single string, url, written by writeToParcel as its only value and
 * restored through the CREATOR.
 */
package com.baidu.image.protocol.music.url;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    String url;

    public static final Parcelable.Creator<Data> CREATOR = new UrlDataCreator();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
