/*
 * Parcelable category tag entry: the tag name, a thumbnail URL with its width and height, and
 * tagSearchNum, all held as strings.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryProtocol implements Parcelable {

    String tagName;
    String thumbnailUrl;
    /**
     * Width and height are strings, so code that uses them as numbers has to parse them first and
     * handle a null or non-numeric value there.
     */
    String thumbnailWidth;
    String thumbnailHeight;
    String tagSearchNum;

    public static final Parcelable.Creator<CategoryProtocol> CREATOR = new CategoryProtocolCreator();

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(String thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(String thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getTagSearchNum() {
        return tagSearchNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings go in field order. writeValue records null as its own tag, so unset fields
        // come back from the parcel as null.
        dest.writeValue(tagName);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(thumbnailWidth);
        dest.writeValue(thumbnailHeight);
        dest.writeValue(tagSearchNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
