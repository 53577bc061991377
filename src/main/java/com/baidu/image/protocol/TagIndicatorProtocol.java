/*
 * Holds one tag entry: its name, a querySign string, the int values isH5, type and style, and a
 * url. writeToParcel writes the six values in declaration order, each with a type tag, and
 * TagIndicatorProtocolCreator reads them back.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class TagIndicatorProtocol implements Parcelable {

    String tagName;
    String querySign;
    /**
     * isH5, type and style are plain ints, and their setters enforce no range, so any int reaches
     * the parcel unchanged.
     */
    int isH5;
    int type;
    String url;
    int style;

    public static final Parcelable.Creator<TagIndicatorProtocol> CREATOR = new TagIndicatorProtocolCreator();

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getQuerySign() {
        return querySign;
    }

    public void setQuerySign(String querySign) {
        this.querySign = querySign;
    }

    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagName);
        dest.writeValue(querySign);
        dest.writeValue(isH5);
        dest.writeValue(type);
        dest.writeValue(url);
        dest.writeValue(style);
    }

    @Override
    public int describeContents() {
        // Zero: nothing in this object is a file descriptor.
        return 0;
    }
}
