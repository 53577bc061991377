/*
 * Holds the hot-ranking tag list and writes it to a Parcel as its only content, and DataCreator
 * reads it back into the list field.
 */
package com.baidu.image.protocol.todayhotranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

	/**
	 * the today hot ranking result
	 */
	List<TagProtocol> tagList = new ArrayList<TagProtocol>();

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

	public List<TagProtocol> getTagList() {
		return tagList;
	}

	public void setTagList(List<TagProtocol> tagList) {
		this.tagList = tagList;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Only tagList is written, so DataCreator must read exactly one list and nothing more.
		dest.writeList(tagList);
	}

}
