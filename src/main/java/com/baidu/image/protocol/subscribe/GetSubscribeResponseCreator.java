/*
 * Rebuilds a GetSubscribeResponse from a Parcel: a status code, a message and a subscribe Data
 * payload.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

final class GetSubscribeResponseCreator implements Parcelable.Creator<GetSubscribeResponse> {

        @Override
        public GetSubscribeResponse createFromParcel(Parcel in) {
            return readGetSubscribeResponse(in);
        }

        @Override
        public GetSubscribeResponse[] newArray(int size) {
            return createGetSubscribeResponseArray(size);
        }

        /**
         * Reads code and msg, then data, which readValue resolves to the subscribe package's Data
         * through its class loader. That runs SubscribeDataCreator, which reads a nested
         * SubscribeTagInfo in turn, so the whole response tree is rebuilt from this one call.
         */
        public GetSubscribeResponse readGetSubscribeResponse(Parcel in) {
            GetSubscribeResponse r = new GetSubscribeResponse();
            
            r.code = (Integer)in.readValue((int.class.getClassLoader()));
            r.msg = (String)in.readValue((String.class.getClassLoader()));            
            r.data = (Data)in.readValue((Data.class.getClassLoader()));
            
            return r;
        }

        public GetSubscribeResponse[] createGetSubscribeResponseArray(int size) {
            return (new GetSubscribeResponse[size]);
        }
    }
