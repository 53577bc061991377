/*
 * Parcelable request holding a device id, a device type, a push id and a channel id. The class has
 * setters only, with no getters. writeToParcel writes the four fields in declaration order.
 */
package com.baidu.image.protocol.updatepushinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePushInfoRequest implements Parcelable {

    String devId;
    int devType;
    String pushId;
    String channelId;

    public static final Parcelable.Creator<UpdatePushInfoRequest> CREATOR = new UpdatePushInfoRequestCreator();

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes devType as an Integer. The reader must take the four values back in
        // this same order, or every field after the first mismatch shifts.
        dest.writeValue(devId);
        dest.writeValue(devType);
        dest.writeValue(pushId);
        dest.writeValue(channelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
