/*
 * Holds a list of ActiveProtocol items and writes it to a Parcel as a single value. The list
 * getter returns the live list, so callers fill it in place. The reading side lives in
 * ActiveModelCreator.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;

import java.util.ArrayList;
import java.util.List;

public class ActiveModel implements Parcelable {

    List<ActiveProtocol> items = new ArrayList<ActiveProtocol>();

    public static final Parcelable.Creator<ActiveModel> CREATOR = new ActiveModelCreator();

    public List<ActiveProtocol> getActiveList() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
