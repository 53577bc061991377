/*
 * Serves as Data.CREATOR, turning a parcel back into a Data. Its two lists and three scalar fields
 * are read in the same order Data.writeToParcel uses.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;

final class DataCreator implements Parcelable.Creator {
    /*
      * (non-Javadoc)
      * 
      * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
      */
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    /**
     * <p>
     * readFromParcel.
     * </p>
     * 
     * @param parcel
     *            Parcel
     * @return Data
     */
    public Data readFromParcel(Parcel parcel) {
        Data vo = new Data();
        // picList and tagList are filled in place through readList, which appends to the empty
        // lists a new Data starts with.
        parcel.readList(vo.picList, PicProtocol.class.getClassLoader());
        // totalNum and tagNum were written from int fields, so the Integer read here is never null
        // and unboxing cannot throw.
        vo.totalNum = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.recomTags = (String) parcel.readValue(String.class.getClassLoader());
        vo.tagNum = (Integer) parcel.readValue(int.class.getClassLoader());
        parcel.readList(vo.tagList, TagProtocol.class.getClassLoader());
        return vo;

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public Object[] newArray(int size) {
        return new Data[size];
    }

}
