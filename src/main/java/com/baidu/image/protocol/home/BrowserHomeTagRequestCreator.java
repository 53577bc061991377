/*
 * Rebuilds a BrowserHomeTagRequest from a Parcel. It reads the same user id and three integers as
 * the hot-feed request, then a query sign and a tag name where that request has location values.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserHomeTagRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public BrowserHomeTagRequest readFromParcel(Parcel _source) {
        BrowserHomeTagRequest _value = new BrowserHomeTagRequest();
        _value.uid = (String) _source.readValue(String.class.getClassLoader());
        _value.isTopRefresh = (Integer) _source.readValue(int.class.getClassLoader());
        _value.offset = (Integer) _source.readValue(int.class.getClassLoader());
        _value.launchtimes = (Integer) _source.readValue(int.class.getClassLoader());
        _value.querySign = (String) _source.readValue(String.class.getClassLoader());
        _value.tagName = (String) _source.readValue(String.class.getClassLoader());
        return _value;
    }

    /**
     * newArray forwards here, and under the Parcelable.Creator contract every element is left null
     * for the caller to fill.
     */
    public BrowserHomeTagRequest[] createArray(int _size) {
        return new BrowserHomeTagRequest[_size];
    }
}
