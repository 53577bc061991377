/*
 * Rebuilds this package's Data from a Parcel by reading the fifteen slots in the same order
 * Data.writeToParcel wrote them. A change on either side must be copied to the other.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

/**
 * RecommendDataCreator.
 */
final class RecommendDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        // Each count is read as a boxed Integer and unboxed into an int field. A null in any such
        // slot would throw NullPointerException, though Data.writeToParcel always writes a value
        // there.
        instance.termNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        in.readList(instance.termList, TermProtocol.class.getClassLoader());
        instance.tagNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        in.readList(instance.tagList, TagProtocol.class.getClassLoader());
        // seList is read before seNum, matching the writer, which swaps the usual count-then-list
        // order for this pair.
        in.readList(instance.seList, TagProtocol.class.getClassLoader());
        instance.seNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.trustDomainFlag = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.rsNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        in.readList(instance.rsList, RsProtocol.class.getClassLoader());
        instance.totalNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.picNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        in.readList(instance.picList, PicProtocol.class.getClassLoader());
        in.readList(instance.activities, ActiveProtocol.class.getClassLoader());
        // readValue reads the class name written before the object and calls
        // SubscribeInfo.CREATOR, which is SubscribeInfoCreator. A null slot gives a null
        // subscribeInfo.
        instance.subscribeInfo
                = (SubscribeInfo) in.readValue((SubscribeInfo.class.getClassLoader()));
        in.readList(instance.vipList, UserInfoProtocol.class.getClassLoader());
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
