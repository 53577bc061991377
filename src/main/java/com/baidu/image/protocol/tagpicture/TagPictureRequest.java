package com.baidu.image.protocol.tagpicture;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one text string for a tag-picture request, parcelled as its only value. A null text is
 * written as a null marker rather than rejected.
 */
public class TagPictureRequest implements Parcelable {

    String text;

    public static final Parcelable.Creator<TagPictureRequest> CREATOR = new TagPictureRequestCreator();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
