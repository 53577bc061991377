/*
 * Rebuilds a queryusers Data object from a Parcel for Android's Parcelable mechanism. The
 * framework's createFromParcel and newArray calls forward to the public readData and
 * createDataArray helpers.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class QueryUsersDataCreator implements Parcelable.Creator<Data> {

        @Override
        public Data createFromParcel(Parcel in) {
            return readData(in);
        }

        @Override
        public Data[] newArray(int size) {
            return createDataArray(size);
        }

        /**
         * Reads three boxed Integer values in the order totalNum, rn, pn, then appends the list
         * elements into the userList the new Data already holds. The order has to match the order
         * in which Data was written, or every later read lands on the wrong value.
         */
        public Data readData(Parcel in) {
            Data data = new Data();
            data.totalNum = (Integer)in.readValue((int.class.getClassLoader()));
            data.rn = (Integer)in.readValue((int.class.getClassLoader()));
            data.pn = (Integer)in.readValue((int.class.getClassLoader()));
            
            in.readList(data.userList, UserInfoProtocol.class.getClassLoader());
            
            return data;
        }

        public Data[] createDataArray(int size) {
            return (new Data[size]);
        }
    }
