/*
 * Rebuilds a SubscribeTagInfo from a Parcel. It is used as SubscribeTagInfo.CREATOR and when
 * SubscribeDataCreator reads the nested tag info.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagProtocol;

final class SubscribeTagInfoCreator implements Parcelable.Creator<SubscribeTagInfo> {

        @Override
        public SubscribeTagInfo createFromParcel(Parcel in) {
            return readSubscribeTagInfo(in);
        }

        @Override
        public SubscribeTagInfo[] newArray(int size) {
            return createSubscribeTagInfoArray(size);
        }

        /**
         * Fills the two lists the new SubscribeTagInfo already owns with readList, reading the
         * column names, then the current column, then the tags. The tag list is resolved through
         * SubscribeTagProtocol's class loader so its elements can be rebuilt, while the String
         * entries need no special loader.
         */
        public SubscribeTagInfo readSubscribeTagInfo(Parcel in) {
            SubscribeTagInfo s = new SubscribeTagInfo();
            in.readList(s.getColumnList(), String.class.getClassLoader());
            s.setCurColumn((String)in.readValue((String.class.getClassLoader())));
            in.readList(s.getSubscribeTagList(), SubscribeTagProtocol.class.getClassLoader());
            return s;
        }

        public SubscribeTagInfo[] createSubscribeTagInfoArray(int size) {
            return (new SubscribeTagInfo[size]);
        }
        
    }
