/*
 * Parcelable.Creator that rebuilds a follows-page Data from a Parcel; createFromParcel and
 * newArray forward to readData and createDataArray.
 */
package com.baidu.image.protocol.browsepersonalfollows;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class BrowsePersonalFollowsDataCreator implements Parcelable.Creator {
     @Override
     public Object createFromParcel(Parcel source) {
         return readData(source);
     }

     @Override
     public Object[] newArray(int size) {
         return createDataArray(size);
     }

     /**
      * Reads totalNum, rn, userList and recomUserList in the order Data.writeToParcel writes them.
      */
     public Data readData(Parcel in) {
         Data obj = new Data();
         obj.totalNum = (int) in.readValue(int.class.getClassLoader());
         obj.rn = (int) in.readValue(int.class.getClassLoader());
         // Both readList calls append into the empty lists Data's initializers create.
         in.readList(obj.userList, UserInfoProtocol.class.getClassLoader());
         // Must come after userList; swapping the two calls would load recommended users into
         // userList and the reverse.
         in.readList(obj.recomUserList, UserInfoProtocol.class.getClassLoader());
         return obj;
     }

     public Data[] createDataArray(int size) {
         return new Data[size];
     }

}
