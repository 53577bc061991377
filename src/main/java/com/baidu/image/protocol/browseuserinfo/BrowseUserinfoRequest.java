/*
 * Request that carries a device id and a device type; both can be set but not read back through
 * this class, and both are written to a Parcel.
 */
package com.baidu.image.protocol.browseuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseUserinfoRequest implements Parcelable {

    String devId;
    int devType;

    public static final Parcelable.Creator<BrowseUserinfoRequest> CREATOR = new BrowseUserinfoRequestCreator();

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // devId is written before devType, and devType is boxed to Integer. With no setter called,
        // the fields go out as null and 0.
        dest.writeValue(devId);
        dest.writeValue(devType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
