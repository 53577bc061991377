/*
 * Carries one notice in the version-1 layout: behaviour type and time as strings, destination
 * type, author, source and destination content, and an id. writeToParcel writes the seven fields
 * with writeValue in a fixed order, and V1NoticeProtocolCreator reads them back in that order.
 * Adding or reordering a field therefore needs both sides changed together. The fields are
 * package-private so the creator can assign them directly.
 */
package com.baidu.image.oldprotocol.version1;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.pullnotice.NoticeContentProtocol;

public class V1NoticeProtocol implements Parcelable {

    String behiveType;
    String destOtype;
    V1UserInfoProtocol userInfo;
    NoticeContentProtocol srcContent;
    NoticeContentProtocol destContent;
    String behiveTime;
    String id;

    public String getBehiveType() {
        return behiveType;
    }

    public void setBehiveType(String behiveType) {
        this.behiveType = behiveType;
    }

    public String getDestOtype() {
        return destOtype;
    }

    public void setDestOtype(String destOtype) {
        this.destOtype = destOtype;
    }

    public V1UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(V1UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public NoticeContentProtocol getSrcContent() {
        return srcContent;
    }

    public void setSrcContent(NoticeContentProtocol srcContent) {
        this.srcContent = srcContent;
    }

    public NoticeContentProtocol getDestContent() {
        return destContent;
    }

    public void setDestContent(NoticeContentProtocol destContent) {
        this.destContent = destContent;
    }

    public String getBehiveTime() {
        return behiveTime;
    }

    public void setBehiveTime(String behiveTime) {
        this.behiveTime = behiveTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match V1NoticeProtocolCreator.readModel exactly, since parcels
        // carry no field names.
        dest.writeValue(behiveType);
        dest.writeValue(destOtype);
        // Written through writeValue, so V1UserInfoProtocol's own writeToParcel must write its
        // fields in the order its creator reads them.
        dest.writeValue(userInfo);

        dest.writeValue(srcContent);
        dest.writeValue(destContent);
        dest.writeValue(behiveTime);
        dest.writeValue(id);
    }

    /**
     * Android finds the parcel reader through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<V1NoticeProtocol> CREATOR = new V1NoticeProtocolCreator();
}
