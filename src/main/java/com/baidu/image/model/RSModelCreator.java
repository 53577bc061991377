/*
 * Parcelable creator for RSModel that allocates typed RSModel arrays.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class RSModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    public RSModel readModel(Parcel src) {
        RSModel model = new RSModel();
        // Restores only the items list, read as a single value with RSModel's class loader. The
        // writer must have written items with one writeValue call for this read to line up.
        model.items = (List) src.readValue(RSModel.class.getClassLoader());
        return model;
    }

    public RSModel[] newModelArray(int size) {
        return new RSModel[size];
    }

}
