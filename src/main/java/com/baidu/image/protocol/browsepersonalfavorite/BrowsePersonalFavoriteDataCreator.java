/*
 * Parcelable.Creator that rebuilds a favorites-page Data from a Parcel; createFromParcel and
 * newArray simply forward to readData and createDataArray.
 */
package com.baidu.image.protocol.browsepersonalfavorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class BrowsePersonalFavoriteDataCreator implements Parcelable.Creator {
     @Override
     public Object createFromParcel(Parcel source) {
         return readData(source);
     }

     @Override
     public Object[] newArray(int size) {
         return createDataArray(size);
     }

     /**
      * Reads totalNum, rn and then the picture list, the same order Data.writeToParcel writes
      * them, so changing either side alone shifts every later value.
      */
     public Data readData(Parcel in) {
         Data obj = new Data();
         obj.totalNum = (int) in.readValue(int.class.getClassLoader());
         obj.rn = (int) in.readValue(int.class.getClassLoader());
         // readList appends into the empty list that Data's field initializer creates, so no list
         // is allocated here.
         in.readList(obj.picList, PicProtocol.class.getClassLoader());
         return obj;
     }

     public Data[] createDataArray(int size) {
         return new Data[size];
     }

}
