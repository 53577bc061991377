/*
 * An immutable channel choice that can be parcelled. It has a public constructor for new values,
 * and the Parcel constructor reads index then tagName, in the same order writeToParcel writes
 * them. Reading is done through ChannelModelCreator.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel picked in the channel list: its position and its tag name.
 */
public class ChannelModel implements Parcelable {

    private int index;
    private String tagName;

    public static final Creator<ChannelModel> CREATOR = new ChannelModelCreator();

    /**
     * Nothing is checked: the index and name are stored as given, including a negative index or a
     * null name.
     */
    public ChannelModel(int index, String tagName) {
        this.index = index;
        this.tagName = tagName;
    }

    protected ChannelModel(Parcel in) {
        index = in.readInt();
        tagName = in.readString();
    }

    public int getIndex() {
        return index;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
