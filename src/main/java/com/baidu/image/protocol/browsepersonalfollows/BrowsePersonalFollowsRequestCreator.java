/*
 * Parcelable.Creator that rebuilds a BrowsePersonalFollowsRequest from a Parcel; createFromParcel
 * and newArray forward to readRequest and createRequestArray.
 */
package com.baidu.image.protocol.browsepersonalfollows;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalFollowsRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readRequest(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createRequestArray(size);
    }

    /**
     * Values come back strictly in the order pn, rn, uid, guid, so the writer must have written
     * those four with writeValue in that same order; each cast expects the type tag readValue
     * finds.
     */
    public BrowsePersonalFollowsRequest readRequest(Parcel in) {
        BrowsePersonalFollowsRequest obj = new BrowsePersonalFollowsRequest();
        obj.pn = (Integer) in.readValue(int.class.getClassLoader());
        obj.rn = (Integer) in.readValue(int.class.getClassLoader());
        obj.uid = (String) in.readValue(String.class.getClassLoader());
        obj.guid = (String) in.readValue(String.class.getClassLoader());
        return obj;
    }

    public BrowsePersonalFollowsRequest[] createRequestArray(int size) {
        return new BrowsePersonalFollowsRequest[size];
    }

}
