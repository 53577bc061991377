/*
 * Rebuilds HotTag objects from a Parcel: readHotTag reads five tagged values into a new instance,
 * and createFromParcel and newArray delegate to the read helper and the array allocator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class HotTagCreator implements Parcelable.Creator<HotTag> {
    HotTagCreator() {
    }

    @Override

    public HotTag createFromParcel(Parcel parcel) {
        return readHotTag(parcel);
    }

    @Override

    public HotTag[] newArray(int size) {
        return newHotTagArray(size);
    }

    public HotTag readHotTag(Parcel parcel) {
        HotTag tag = new HotTag();
        tag.cate = ((String) parcel.readValue(String.class.getClassLoader()));
        tag.thumbnailUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        tag.cateId = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        // Unlike cateId, thumbnailWidth and thumbnailHeight are cast to String, so these two
        // positions must hold String tags; an Integer written there makes the cast throw
        // ClassCastException.
        tag.thumbnailWidth = ((String) parcel.readValue(String.class.getClassLoader()));
        tag.thumbnailHeight = ((String) parcel.readValue(String.class.getClassLoader()));
        return tag;
    }

    public HotTag[] newHotTagArray(int size) {
        return new HotTag[size];
    }
}
