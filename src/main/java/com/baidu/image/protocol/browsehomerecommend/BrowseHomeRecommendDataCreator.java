/*
 * Acts as Data_.CREATOR and turns parcel contents back into the Data_ payload of the home
 * recommend response. Both readValue on a Data_ entry and direct use of the CREATOR end in
 * readFromParcel.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class BrowseHomeRecommendDataCreator implements Parcelable.Creator {
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    /**
     * <p>readFromParcel.</p>
     *
     * @param parcel Parcel
     * @return Data_
     */
    public Data_ readFromParcel(Parcel parcel) {
        Data_ vo = new Data_();
        // readList appends into the empty ArrayLists a new Data_ already holds, so the lists are
        // filled in place rather than replaced.
        parcel.readList(vo.picList, PicProtocol.class.getClassLoader());
        // The order must match Data_.writeToParcel step for step: picList, totalNum, rsList,
        // recommentTag, vipList, activities, tagNum, tagList. A single swap shifts every later
        // read.
        vo.totalNum = (Integer) parcel.readValue(int.class.getClassLoader());
        parcel.readList(vo.rsList, RsProtocol.class.getClassLoader());
        parcel.readList(vo.recommentTag, TagProtocol.class.getClassLoader());
        parcel.readList(vo.vipList, UserInfoProtocol.class.getClassLoader());
        parcel.readList(vo.activities, ActiveProtocol.class.getClassLoader());
        vo.tagNum = (Integer) parcel.readValue(int.class.getClassLoader());
        parcel.readList(vo.tagList, TagProtocol.class.getClassLoader());
        return vo;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public Object[] newArray(int size) {
        return new Data_[size];
    }

}
