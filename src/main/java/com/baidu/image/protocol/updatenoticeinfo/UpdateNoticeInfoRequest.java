/*
 * Carries the request to update one notice setting: a user ID, the notice type and its switch
 * state. writeToParcel emits these three values in the order UpdateNoticeInfoRequestCreator reads
 * them back, so both sides must change together.
 */
package com.baidu.image.protocol.updatenoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateNoticeInfoRequest implements Parcelable {
    public static final Parcelable.Creator<UpdateNoticeInfoRequest> CREATOR = new UpdateNoticeInfoRequestCreator();

    String uid;
    int infoType;
    int switchState;

    /**
     * 更新的用户ID
     */
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 要更新的通知类型
     */
    public int getInfoType() {
        return infoType;
    }
    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    /**
     * 通知的开关状态
     */
    public int getSwitchState() {
        return switchState;
    }
    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    /**
     * writeValue boxes each int to an Integer, which matches the Integer reads on the other side.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(uid);
        out.writeValue(infoType);
        out.writeValue(switchState);
    }

    public int describeContents() {
        return 0;
    }
}
