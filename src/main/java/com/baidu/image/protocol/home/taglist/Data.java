/*
 * Wraps a single list of TagIndicatorProtocol entries and parcels it with writeList.
 */
package com.baidu.image.protocol.home.taglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagIndicatorProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    /**
     * Starts empty, so getTagList gives a list that can be added to. setTagList replaces the
     * reference, and a null passed there is written as length -1.
     */
    List<TagIndicatorProtocol> tagList = new ArrayList<TagIndicatorProtocol>();

	public List<TagIndicatorProtocol> getTagList() {
		return tagList;
	}

	public void setTagList(List<TagIndicatorProtocol> tagList) {
		this.tagList = tagList;
	}

	public static final Parcelable.Creator<Data> CREATOR = new TagListDataCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeList(tagList);
	}
}
