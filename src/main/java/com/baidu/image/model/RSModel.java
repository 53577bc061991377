/*
 * Holds a list of RsProtocol items that starts empty and is filled in place through getList;
 * writeToParcel writes the whole list as one value with writeValue.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.RsProtocol;

import java.util.ArrayList;
import java.util.List;

public class RSModel implements Parcelable {

    List<RsProtocol> items = new ArrayList<RsProtocol>();

    public static final Parcelable.Creator<RSModel> CREATOR = new RSModelCreator();

    public List<RsProtocol> getList() {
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
