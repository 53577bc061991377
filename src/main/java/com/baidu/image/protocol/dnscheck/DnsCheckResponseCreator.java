/*
 * Rebuilds a DnsCheckResponse from a Parcel by reading three values in order: code, msg and data.
 * It also creates typed arrays for it.
 */
package com.baidu.image.protocol.dnscheck;

import android.os.Parcel;
import android.os.Parcelable;

final class DnsCheckResponseCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readDnsCheckResponseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createDnsCheckResponseArray(size);
	}

    public DnsCheckResponse readDnsCheckResponseFromParcel(Parcel in) {
    	DnsCheckResponse dnsCheckResponse = new DnsCheckResponse();
    	// Reads must follow the writer's order exactly. The value read here must be an Integer, or
    	// the cast throws ClassCastException.
    	dnsCheckResponse.code = (Integer)in.readValue(int.class.getClassLoader());
    	dnsCheckResponse.msg = (String)in.readValue(String.class.getClassLoader());
    	// Data here is the dnscheck Data. Its class loader lets readValue find that class and its
    	// CREATOR to unpack it.
    	dnsCheckResponse.data = (Data)in.readValue(Data.class.getClassLoader());
        return dnsCheckResponse;
    }

    public DnsCheckResponse[] createDnsCheckResponseArray(int size) {
        return new DnsCheckResponse[size] ;
    }

}
