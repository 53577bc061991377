/*
 * Rebuilds a DnsCheckRequest from a Parcel by reading its one string field, str, and creates typed
 * DnsCheckRequest arrays. Both Creator overrides only forward to the typed helpers.
 */
package com.baidu.image.protocol.dnscheck;

import android.os.Parcel;
import android.os.Parcelable;

final class DnsCheckRequestCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readDnsCheckRequestFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createDnsCheckRequestArray(size);
	}

    public DnsCheckRequest readDnsCheckRequestFromParcel(Parcel in) {
    	DnsCheckRequest dnsCheckRequest = new DnsCheckRequest();
    	// Reads one type-tagged value, so the writer must have stored str with writeValue as the
    	// next entry.
    	dnsCheckRequest.str = (String)in.readValue(String.class.getClassLoader());
        return dnsCheckRequest;
    }

    public DnsCheckRequest[] createDnsCheckRequestArray(int size) {
        return new DnsCheckRequest[size] ;
    }

}
