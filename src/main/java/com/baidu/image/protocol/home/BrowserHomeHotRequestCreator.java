/*
 * Rebuilds a BrowserHomeHotRequest from a Parcel by reading a user id, three integer values and
 * three location strings in sequence. A Parcel stores no field names, so moving or dropping one
 * read shifts every later value into the wrong field.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserHomeHotRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public BrowserHomeHotRequest readFromParcel(Parcel _source) {
        BrowserHomeHotRequest _value = new BrowserHomeHotRequest();
        _value.uid = (String) _source.readValue(String.class.getClassLoader());
        // The cast throws ClassCastException if the value read is not an Integer, as when reads
        // and writes fall out of order; two String fields that swap places would not be caught.
        _value.isTopRefresh = (Integer) _source.readValue(int.class.getClassLoader());
        _value.offset = (Integer) _source.readValue(int.class.getClassLoader());
        _value.launchtimes = (Integer) _source.readValue(int.class.getClassLoader());
        _value.city = (String) _source.readValue(String.class.getClassLoader());
        _value.latitude = (String) _source.readValue(String.class.getClassLoader());
        _value.longitude = (String) _source.readValue(String.class.getClassLoader());
        return _value;
    }

    public BrowserHomeHotRequest[] createArray(int _size) {
        return new BrowserHomeHotRequest[_size];
    }
}
