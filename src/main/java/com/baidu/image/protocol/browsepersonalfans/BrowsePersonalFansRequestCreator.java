/*
 * Rebuilds a BrowsePersonalFansRequest from a Parcel by reading pn, rn, uid and guid into a new
 * instance, in that fixed order.
 */
package com.baidu.image.protocol.browsepersonalfans;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowsePersonalFansRequestCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowsePersonalFansRequest readFromParcel(Parcel parcel) {
        BrowsePersonalFansRequest vo = new BrowsePersonalFansRequest();
        // The request's own writer must use the same order. int.class.getClassLoader() is null,
        // which is enough to read a boxed Integer.
        vo.pn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.rn = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.uid = (String) parcel.readValue(String.class.getClassLoader());
        vo.guid = (String) parcel.readValue(String.class.getClassLoader());
        return vo;
    }

    public Object[] newArray(int size) {
        return new BrowsePersonalFansRequest[size];
    }
}
