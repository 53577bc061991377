/*
 * Parcelable.Creator that rebuilds a published-items Data from a Parcel; createFromParcel and
 * newArray forward to readData and createDataArray.
 */
package com.baidu.image.protocol.browsepersonalpublish;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AlbumProtocol;

final class BrowsePersonalPublishDataCreator implements Parcelable.Creator {
     @Override
     public Object createFromParcel(Parcel source) {
         return readData(source);
     }

     @Override
     public Object[] newArray(int size) {
         return createDataArray(size);
     }

     /**
      * Reads totalNum, rn, lasttime, likedTotalNum and then the album list, the exact order
      * Data.writeToParcel writes them; inserting or moving a field on only one side misaligns all
      * later reads.
      */
     public Data readData(Parcel in) {
         Data obj = new Data();
         obj.totalNum = (int) in.readValue(int.class.getClassLoader());
         obj.rn = (int) in.readValue(int.class.getClassLoader());
         obj.lasttime = (String) in.readValue(String.class.getClassLoader());
         obj.likedTotalNum = (int) in.readValue(int.class.getClassLoader());
         // readList appends into the empty list Data's initializer creates.
         in.readList(obj.picList, AlbumProtocol.class.getClassLoader());
         return obj;
     }

     public Data[] createDataArray(int size) {
         return new Data[size];
     }

}
