/*
 * Restores a browse-follow Data from a Parcel: scalar counts and time strings first, then the
 * picture, title suggestion and VIP lists, and finally a nested SugUserInfo. The reads follow one
 * fixed sequence that must match how the values were written, and the raw Creator methods forward
 * to typed helpers.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.SugUserProtocol;

final class DataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel parcel) {
        Data data = new Data();
        // Unboxing these Integers throws NullPointerException if a null was parcelled in that
        // slot.
        data.totalNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        data.rn = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        data.lasttime = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        data.newFollowNum = (int) (Integer) parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        data.currentTime = (String) parcel.readValue(java.lang.String.class.getClassLoader());
        parcel.readList(data.picList, AlbumProtocol.class.getClassLoader());
        parcel.readList(data.titleSugUserList, FriendProtocol.class.getClassLoader());
        parcel.readList(data.vipList, SugUserProtocol.class.getClassLoader());
        // SugUserInfo's loader lets readValue resolve the nested record's class.
        data.sugUserInfo = (SugUserInfo) parcel.readValue(SugUserInfo.class.getClassLoader());
        return data;
    }

    public Data[] createArray(int i) {
        return new Data[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
