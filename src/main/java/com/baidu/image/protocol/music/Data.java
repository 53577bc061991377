/*
 * Holds an int total, a tagName and isNeedNext together with a list of SongProtocol and a list of
 * TagProtocol, and parcels the three scalars first and then the two lists.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

	int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	int isNeedNext;

	public int getIsNeedNext() {
		return isNeedNext;
	}

	public void setIsNeedNext(int isNeedNext) {
		this.isNeedNext = isNeedNext;
	}

	/**
	 * Both lists start empty, and their getters return the stored lists themselves, so a caller
	 * can fill them in place.
	 */
	List<SongProtocol> musicList = new ArrayList<SongProtocol>();

	public List<SongProtocol> getMusicList() {
		return musicList;
	}

	public void setMusicList(List<SongProtocol> musicList) {
		this.musicList = musicList;
	}

	List<TagProtocol> tagList = new ArrayList<TagProtocol>();

	public List<TagProtocol> getTagList() {
		return tagList;
	}

	public void setTagList(List<TagProtocol> tagList) {
		this.tagList = tagList;
	}

	public static final Parcelable.Creator<Data> CREATOR = new MusicDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(total);
		dest.writeValue(tagName);
		dest.writeValue(isNeedNext);
		// musicList is written before tagList; writeList writes each list's size and then its
		// items, so the reader must take the lists back in this order.
		dest.writeList(musicList);
		dest.writeList(tagList);
	}
}
