/*
 * Rebuilds a FirstShowRequest from a Parcel by reading uid as a String and type as an Integer, and
 * creates typed FirstShowRequest arrays.
 */
package com.baidu.image.protocol.firstshow;

import android.os.Parcel;
import android.os.Parcelable;

final class FirstShowRequestCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFirstShowRequestFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createFirstShowRequestArray(size);
	}

    public FirstShowRequest readFirstShowRequestFromParcel(Parcel in) {
    	FirstShowRequest firstShowRequest = new FirstShowRequest();
    	firstShowRequest.uid = (String)in.readValue(String.class.getClassLoader());
    	// type must follow uid as a boxed Integer written with writeValue. Any other tagged type
    	// makes the cast throw ClassCastException.
    	firstShowRequest.type = (Integer)in.readValue(int.class.getClassLoader());
        return firstShowRequest;
    }

    public FirstShowRequest[] createFirstShowRequestArray(int size) {
        return new FirstShowRequest[size] ;
    }

}
