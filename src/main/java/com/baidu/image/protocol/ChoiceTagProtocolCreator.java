/*
 * Rebuilds a ChoiceTagProtocol from a Parcel by reading its tag string and then its type as a
 * boxed Integer.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceTagProtocolCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ChoiceTagProtocol readFromParcel(Parcel source) {
    	ChoiceTagProtocol info = new ChoiceTagProtocol();

    	// The string must be read before the Integer. If the order were reversed, the cast on
    	// either line would throw ClassCastException.
    	info.tag = (String) source.readValue(String.class.getClassLoader());
    	info.type = (Integer) source.readValue(int.class.getClassLoader());

        return info;
    }

    public ChoiceTagProtocol[] createArray(int size) {
        return new ChoiceTagProtocol[size];
    }
}
