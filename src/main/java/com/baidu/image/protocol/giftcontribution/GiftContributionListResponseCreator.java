/*
 * Restores a GiftContributionListResponse from a Parcel by reading a code, a message and the
 * nested Data payload, in that order.
 */
package com.baidu.image.protocol.giftcontribution;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftContributionListResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public GiftContributionListResponse readFromParcel(Parcel _source) {
        GiftContributionListResponse _value = new GiftContributionListResponse();
        _value.code = (Integer) _source.readValue(int.class.getClassLoader());
        _value.msg = (String) _source.readValue(String.class.getClassLoader());
        // readValue sees a Parcelable tag here and uses Data's class loader to find the class
        // named in the parcel; if null was written, the field is set to null.
        _value.data = (Data) _source.readValue(Data.class.getClassLoader());
        return _value;
    }

    public GiftContributionListResponse[] createArray(int _size) {
        return new GiftContributionListResponse[_size];
    }
}
