/*
 * Rebuilds a GetSubscribeRequest from a Parcel for the Parcelable framework, through
 * readGetSubscribeRequest and createGetSubscribeRequestArray.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

final class GetSubscribeRequestCreator implements Parcelable.Creator<GetSubscribeRequest> {
    
    @Override
    public GetSubscribeRequest createFromParcel(Parcel in) {
        return readGetSubscribeRequest(in);
    }

    @Override
    public GetSubscribeRequest[] newArray(int size) {
        return createGetSubscribeRequestArray(size);
    }

    /**
     * Reads uid and then column as tagged String values, in the order the request must have
     * written them. Either one comes back null if null was written.
     */
    public GetSubscribeRequest readGetSubscribeRequest(Parcel in) {
        GetSubscribeRequest r = new GetSubscribeRequest();
        
        r.uid = (String)in.readValue((String.class.getClassLoader()));
        r.column = (String)in.readValue((String.class.getClassLoader()));
        return r;
    }

    public GetSubscribeRequest[] createGetSubscribeRequestArray(int size) {
        return (new GetSubscribeRequest[size]);
    }

}
