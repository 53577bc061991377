/*
 * Rebuilds a subscribe Data object from a Parcel in three steps that mirror Data.writeToParcel:
 * the tag info, the subscription list, and then the extra-property map.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagProtocol;

import java.util.Map;

final class SubscribeDataCreator implements Parcelable.Creator<Data> {

        @Override
        public Data createFromParcel(Parcel in) {
            return readData(in);
        }

        @Override
        public Data[] newArray(int size) {
            return createDataArray(size);
        }

        /**
         * The nested SubscribeTagInfo is read first through its own CREATOR. The subscription list
         * is then appended into the list the new Data already holds.
         */
        public Data readData(Parcel in) {
            Data data = new Data();
            
            data.setSubscribeTagInfo((SubscribeTagInfo)in.readValue((SubscribeTagInfo.class.getClassLoader())));
            in.readList(data.getMySubscribeList(), SubscribeTagProtocol.class.getClassLoader());
            // Unlike the list, the map is assigned rather than filled, so the HashMap made by the
            // constructor is discarded and replaced by whatever map readValue builds, or by null
            // if null was written.
            data.additionalProperties = ((Map) in.readValue((Map.class.getClassLoader())));
            return data;
        }

        public Data[] createDataArray(int size) {
            return (new Data[size]);
        }
    }
