/*
 * Rebuilds the home feed's Data object from a Parcel: five integer values, then a picture list and
 * a tag list, then one activity object. The two lists are filled in place, while the other fields
 * are assigned, and every read must follow the order the writer used.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagIndicatorProtocol;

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
        _value.totalNum = (Integer) _source.readValue(int.class.getClassLoader());
        _value.offset = (Integer) _source.readValue(int.class.getClassLoader());
        _value.isTagOffline = (Integer) _source.readValue(int.class.getClassLoader());
        _value.isNeedNext = (Integer) _source.readValue(int.class.getClassLoader());
        _value.rn = (Integer) _source.readValue(int.class.getClassLoader());
        // readList adds the parcelled items to picList instead of replacing it, so new Data() must
        // leave picList non-null; PicProtocol's loader is used to find each item's class.
        _source.readList(_value.picList, PicProtocol.class.getClassLoader());
        _source.readList(_value.tagList, TagIndicatorProtocol.class.getClassLoader());
        // This is read last, after both lists have been consumed; if null was written, activity
        // ends up null.
        _value.activity = (ActiveProtocol) _source.readValue(ActiveProtocol.class.getClassLoader());
        return _value;
    }

    public Data[] createArray(int _size) {
        return new Data[_size];
    }
}
