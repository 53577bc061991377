/*
 * Turns a Parcel back into a GiftContributionListRequeset by reading six values one after another.
 * The raw Creator methods just forward to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.giftcontribution;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftContributionListRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public GiftContributionListRequeset readFromParcel(Parcel _source) {
        GiftContributionListRequeset _value = new GiftContributionListRequeset();
        _value.uid = (String) _source.readValue(String.class.getClassLoader());
        _value.guid = (String) _source.readValue(String.class.getClassLoader());
        _value.vid = (String) _source.readValue(String.class.getClassLoader());
        // int.class has no class loader, so null is passed here; readValue stores an Integer under
        // its own type tag and needs no class lookup to read it back.
        _value.pn = (Integer) _source.readValue(int.class.getClassLoader());
        _value.rn = (Integer) _source.readValue(int.class.getClassLoader());
        _value.from = (String) _source.readValue(String.class.getClassLoader());
        return _value;
    }

    public GiftContributionListRequeset[] createArray(int _size) {
        return new GiftContributionListRequeset[_size];
    }
}
