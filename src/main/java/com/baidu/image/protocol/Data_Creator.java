/*
 * Rebuilds Data_ objects from a Parcel: readData_ reads a single nested Faces value, which
 * readValue locates through the class loader passed here, and newArray allocates a null-filled
 * array.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class Data_Creator implements Parcelable.Creator<Data_> {
    Data_Creator() {
    }

    @Override

    public Data_ createFromParcel(Parcel parcel) {
        return readData_(parcel);
    }

    @Override

    public Data_[] newArray(int size) {
        return newData_Array(size);
    }

    public Data_ readData_(Parcel parcel) {
        Data_ data_ = new Data_();
        data_.faces = ((Faces) parcel.readValue(Faces.class.getClassLoader()));
        return data_;
    }

    public Data_[] newData_Array(int size) {
        return new Data_[size];
    }
}
