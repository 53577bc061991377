/*
 * Turns a Parcel back into a QueryUsersProtocolRequest. The framework's createFromParcel and
 * newArray calls forward to readQueryUsersRequest and createQueryUsersRequestArray.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryUsersRequestCreator implements Parcelable.Creator<QueryUsersProtocolRequest> {

        @Override
        public QueryUsersProtocolRequest createFromParcel(Parcel in) {
            return readQueryUsersRequest(in);
        }

        @Override
        public QueryUsersProtocolRequest[] newArray(int size) {
            return createQueryUsersRequestArray(size);
        }

        /**
         * Reads uid, rn, pn and queryStr in that order, each through readValue. Because every
         * value carries its own type tag, a null String that was written comes back as null. The
         * sequence must mirror the order in which the request was written.
         */
        public QueryUsersProtocolRequest readQueryUsersRequest(Parcel in) {
            QueryUsersProtocolRequest qur = new QueryUsersProtocolRequest();
            qur.uid = (String)in.readValue((String.class.getClassLoader()));
            qur.rn = (Integer)in.readValue((int.class.getClassLoader()));
            qur.pn = (Integer)in.readValue((int.class.getClassLoader()));
            qur.queryStr = (String)in.readValue((String.class.getClassLoader()));
            return qur;
        }

        /**
         * Parcel uses this to allocate typed arrays, and every slot starts out null.
         */
        public QueryUsersProtocolRequest[] createQueryUsersRequestArray(int size) {
            return (new QueryUsersProtocolRequest[size]);
        }

    }
