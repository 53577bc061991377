/*
 * Rebuilds a BrowserHomeHotResponse from a Parcel by reading its code, message and Data payload in
 * order.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserHomeHotResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public BrowserHomeHotResponse readFromParcel(Parcel _source) {
        BrowserHomeHotResponse _value = new BrowserHomeHotResponse();
        _value.code = (Integer) _source.readValue(int.class.getClassLoader());
        _value.msg = (String) _source.readValue(String.class.getClassLoader());
        // Data resolves to the same-package type, com.baidu.image.protocol.home.Data, not the
        // gift-contribution one; its loader lets readValue find the class named in the parcel.
        _value.data = (Data) _source.readValue(Data.class.getClassLoader());
        return _value;
    }

    public BrowserHomeHotResponse[] createArray(int _size) {
        return new BrowserHomeHotResponse[_size];
    }
}
