/*
 * Holds a short user identity made of a portrait, a uid, an int type id, a type name and a user
 * name, and parcels those five values in declaration order for VipProtocolCreator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class VipProtocol implements Parcelable {

    /**
     * These fields share names with UserInfoProtocol, but the two parcel layouts differ in count
     * and order, so one class's parcel cannot be read as the other.
     */
    String portrait;
    String uid;
    int typeId;
    String typeName;
    String userName;

    public static final Parcelable.Creator<VipProtocol> CREATOR = new VipProtocolCreator();

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(portrait);
        dest.writeValue(uid);
        dest.writeValue(typeId);
        dest.writeValue(typeName);
        dest.writeValue(userName);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }
}
