/*
 * Rebuilds a QueryUsersProtocolResponse from a Parcel: a status code, a message and a nested Data
 * payload, read back in that order.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryUsersResponseCreator implements Parcelable.Creator<QueryUsersProtocolResponse> {

        @Override
        public QueryUsersProtocolResponse createFromParcel(Parcel in) {
            return readQueryUsersResponse(in);
        }

        @Override
        public QueryUsersProtocolResponse[] newArray(int size) {
            return createQueryUsersResponseArray(size);
        }

        /**
         * Reads code and msg as tagged values, then data last. For a Parcelable payload, readValue
         * reads the class name written ahead of it and resolves that class through Data's class
         * loader before rebuilding it.
         */
        public QueryUsersProtocolResponse readQueryUsersResponse(Parcel in) {
            QueryUsersProtocolResponse r = new QueryUsersProtocolResponse();
            r.code = (Integer)in.readValue((int.class.getClassLoader()));
            r.msg = (String)in.readValue((String.class.getClassLoader()));
            
            r.data = (Data)in.readValue((Data.class.getClassLoader()));
            return r;
        }

        public QueryUsersProtocolResponse[] createQueryUsersResponseArray(int size) {
            return (new QueryUsersProtocolResponse[size]);
        }

    }
