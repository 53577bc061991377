/*
 * Rebuilds dnscheck Data from a Parcel and allocates typed arrays for it; Data.CREATOR points
 * here.
 */
package com.baidu.image.protocol.dnscheck;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readDataFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createDataArray(size);
	}

    public Data readDataFromParcel(Parcel in) {
    	Data data =new Data();
    	// This single readValue mirrors the one writeValue in Data.writeToParcel, so a null strMd5
    	// comes back as null.
    	data.strMd5 = (String)in.readValue(String.class.getClassLoader());
        return data;
    }

    public Data[] createDataArray(int size) {
        return new Data[size] ;
    }

}
