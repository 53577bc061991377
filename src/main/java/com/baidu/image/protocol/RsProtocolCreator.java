/*
 * Rebuilds an RsProtocol from a Parcel. Its only field, word, is a single string, so the whole
 * payload is one readValue call.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class RsProtocolCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public RsProtocol readFromParcel(Parcel source) {
        RsProtocol response = new RsProtocol();
        // If null was written for word, readValue returns null here, because it keeps null
        // entries.
        response.word = (String) source.readValue(String.class.getClassLoader());
        return response;
    }

    public RsProtocol[] createArray(int size) {
        return new RsProtocol[size];
    }
}
