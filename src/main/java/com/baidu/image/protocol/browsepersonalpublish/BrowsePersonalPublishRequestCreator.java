/*
 * Parcelable.Creator that rebuilds a BrowsePersonalPublishRequest from a Parcel; createFromParcel
 * and newArray forward to readRequest and createRequestArray.
 */
package com.baidu.image.protocol.browsepersonalpublish;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalPublishRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readRequest(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createRequestArray(size);
    }

    /**
     * Values come back in the order pn, rn, lasttime, uid, guid. Unlike the favorites and follows
     * requests, lasttime sits between rn and uid, so the writer must place it there too.
     */
    public BrowsePersonalPublishRequest readRequest(Parcel in) {
        BrowsePersonalPublishRequest obj = new BrowsePersonalPublishRequest();
        obj.pn = (Integer) in.readValue(int.class.getClassLoader());
        obj.rn = (Integer) in.readValue(int.class.getClassLoader());
        obj.lasttime = (String) in.readValue(String.class.getClassLoader());
        obj.uid = (String) in.readValue(String.class.getClassLoader());
        obj.guid = (String) in.readValue(String.class.getClassLoader());
        return obj;
    }

    public BrowsePersonalPublishRequest[] createRequestArray(int size) {
        return new BrowsePersonalPublishRequest[size];
    }

}
