/*
 * Rebuilds a gift-contribution Data object from a Parcel by reading its values in a fixed order,
 * which has to match the order in which they were written.
 */
package com.baidu.image.protocol.giftcontribution;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.GiftContributionListItem;

final class DataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public Data readFromParcel(Parcel _source) {
        Data _value = new Data();
        _value.rn = (String) _source.readValue(String.class.getClassLoader());
        // readList adds the parcelled items to the list that new Data() already holds instead of
        // assigning a new one, so that list must be non-null at this point.
        _source.readList(_value.giftContrList, GiftContributionListItem.class
                .getClassLoader());
        return _value;
    }

    public Data[] createArray(int _size) {
        return new Data[_size];
    }
}
