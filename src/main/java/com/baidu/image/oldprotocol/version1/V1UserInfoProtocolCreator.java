/*
 * Parcelable creator that rebuilds a V1UserInfoProtocol by reading seventeen values in a fixed
 * order: eight strings for identity and profile text, interleaved with nine integers for type,
 * status and counters. It also allocates typed arrays.
 */
package com.baidu.image.oldprotocol.version1;

import android.os.Parcel;
import android.os.Parcelable;

final class V1UserInfoProtocolCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    public V1UserInfoProtocol readModel(Parcel src) {
        V1UserInfoProtocol model = new V1UserInfoProtocol();
        // The read order must match the writer exactly. V1NoticeProtocolCreator calls this partway
        // through a notice parcel, so any change in order or count also shifts every notice field
        // read after the user info.
        model.portrait = ((String) src.readValue(String.class.getClassLoader()));
        model.uid = ((String) src.readValue(String.class.getClassLoader()));
        model.userName = ((String) src.readValue(String.class.getClassLoader()));
        model.summary = ((String) src.readValue(String.class.getClassLoader()));
        model.sex = ((String) src.readValue(String.class.getClassLoader()));
        // Integer.TYPE.getClassLoader() is null for the primitive class, so readValue uses its
        // default loader; a boxed Integer needs no class lookup.
        model.typeId = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.typeName = ((String) src.readValue(String.class.getClassLoader()));
        model.sign = ((String) src.readValue(String.class.getClassLoader()));
        model.tags = ((String) src.readValue(String.class.getClassLoader()));
        model.userType = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.status = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.likeNum = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.publishNum = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.favouriteNum = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.followNum = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.fansNum = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        model.myFollow = ((Integer) src.readValue(Integer.TYPE.getClassLoader()));
        return model;
    }

    public V1UserInfoProtocol[] newModelArray(int size) {
        return new V1UserInfoProtocol[size];
    }
}
