/*
 * Parcelable.Creator for Data__. The raw, untyped interface methods delegate to typed helpers, and
 * readFromParcel restores the single faces field. It uses the class loader of Faces so that a
 * parcelled Faces object can be created again.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class Data__Creator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data__ readFromParcel(Parcel source) {
        Data__ value = new Data__();
        value.faces = (Faces) source.readValue(Faces.class.getClassLoader());
        return value;
    }

    public Data__[] createArray(int size) {
        return new Data__[size];
    }
}
