/*
 * Parcelable holder for a single int count with a getter and setter, rebuilt from a Parcel by
 * NewsTotalNumCreator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTotalNum implements Parcelable {
	int newsNum;

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    public NewsTotalNum() {
        super();
    }
	
	@Override
    public int describeContents() {
        return 0;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {    
	    // writeValue boxes the int to Integer with a type tag, so the creator must read it back as
	    // a value.
	    dest.writeValue(newsNum);
	}

	public static final Parcelable.Creator<NewsTotalNum> CREATOR = new NewsTotalNumCreator();
}
