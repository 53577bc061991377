/*
 * Parcelable creator that rebuilds a TextDesc by making an empty one and letting it read its own
 * fields from the parcel; the untyped methods delegate to the typed ones.
 */
package com.baidu.image.imageprocessing.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class TextDescCreator implements
        Parcelable.Creator {
    public TextDesc readDesc(Parcel parcel) {
        TextDesc content = new TextDesc();
        content.readFromParcel(parcel);
        return content;
    }

    public TextDesc[] newDescArray(int i) {
        return new TextDesc[i];
    }

    public Object createFromParcel(android.os.Parcel parcel) {
        return readDesc(parcel);
    }

    public Object[] newArray(int i) {
        return newDescArray(i);
    }

    TextDescCreator() {
    }
}
