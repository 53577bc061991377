/*
 * Rebuilds a BrowseHomeNewRequest from a Parcel by reading eight values with readValue, in a fixed
 * order that must match the order the writer used. The raw Creator methods forward to the typed
 * readFromParcel and createArray.
 */
package com.baidu.image.protocol.homenew;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseHomeNewRequestCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseHomeNewRequest readFromParcel(Parcel in) {
        BrowseHomeNewRequest instance = new BrowseHomeNewRequest();
        // Each readValue reads its own type tag, so a field written as null comes back as null.
        instance.uid = (String) in.readValue(String.class.getClassLoader());
        // isTopRefresh is the only non-String field. int.class has no class loader, so null is
        // passed, which is enough for a boxed Integer.
        instance.isTopRefresh = (Integer) in.readValue(int.class.getClassLoader());
        instance.offset = (String) in.readValue(String.class.getClassLoader());
        instance.city = (String) in.readValue(String.class.getClassLoader());
        instance.latitude = (String) in.readValue(String.class.getClassLoader());
        instance.longitude = (String) in.readValue(String.class.getClassLoader());
        instance.tagName = (String) in.readValue(String.class.getClassLoader());
        instance.querySign = (String) in.readValue(String.class.getClassLoader());
        return instance;
    }

    public BrowseHomeNewRequest[] createArray(int size) {
        return new BrowseHomeNewRequest[size];
    }
}
