/*
 * Rebuilds FaceActiveProtocol objects from a Parcel: createFromParcel delegates to
 * readFaceActiveProtocol, which reads an Integer id followed by two Strings, and newArray
 * allocates a null-filled array of the requested size.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceActiveProtocolCreator implements Parcelable.Creator<FaceActiveProtocol> {
    FaceActiveProtocolCreator() {
    }

    @Override

    public FaceActiveProtocol createFromParcel(Parcel parcel) {
        return readFaceActiveProtocol(parcel);
    }

    @Override

    public FaceActiveProtocol[] newArray(int size) {
        return newFaceActiveProtocolArray(size);
    }

    public FaceActiveProtocol readFaceActiveProtocol(Parcel parcel) {
        FaceActiveProtocol protocol = new FaceActiveProtocol();
        protocol.faceId = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        // url and picMd5 are both Strings, so only their read order keeps them apart; a writer
        // that swapped them would go unnoticed here.
        protocol.url = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.picMd5 = ((String) parcel.readValue(String.class.getClassLoader()));
        return protocol;
    }

    public FaceActiveProtocol[] newFaceActiveProtocolArray(int size) {
        return new FaceActiveProtocol[size];
    }
}
