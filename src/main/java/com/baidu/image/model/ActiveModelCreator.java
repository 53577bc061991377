/*
 * Restores an ActiveModel from a Parcel by creating an empty instance and filling only its items
 * list, and allocates ActiveModel arrays for Parcel array reads.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class ActiveModelCreator implements Parcelable.Creator {

    @Override
    public ActiveModel createFromParcel(Parcel in) {
        return createActive(in);
    }

    @Override
    public ActiveModel[] newArray(int size) {
        return createActiveArray(size);
    }

    public ActiveModel createActive(Parcel in) {
        ActiveModel activeModel = new ActiveModel();
        // readValue must meet a list written with writeValue at this position; the raw List cast
        // leaves element types unchecked.
        activeModel.items = (List) in.readValue(ActiveModel.class.getClassLoader());
        return activeModel;
    }

    public ActiveModel[] createActiveArray(int size) {
        return new ActiveModel[size];
    }

}
