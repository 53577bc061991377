/*
 * Parcelable pair of a tag string and an int type, with plain getters and setters.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceTagProtocol implements Parcelable {

    String tag;
    int type;

    public static final Parcelable.Creator<ChoiceTagProtocol> CREATOR = new ChoiceTagProtocolCreator();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tag goes first, then type boxed to Integer, and ChoiceTagProtocolCreator must read them
        // back in that order.
        dest.writeValue(tag);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
