/*
 * Rebuilds CoverPictureProtocol objects from a Parcel: createFromParcel delegates to
 * readCoverPictureProtocol, which reads five tagged values into a new instance, and newArray
 * delegates to an allocator of null-filled arrays.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class CoverPictureProtocolCreator implements Parcelable.Creator<CoverPictureProtocol> {
    CoverPictureProtocolCreator() {
    }

    @Override

    public CoverPictureProtocol createFromParcel(Parcel parcel) {
        return readCoverPictureProtocol(parcel);
    }

    @Override

    public CoverPictureProtocol[] newArray(int size) {
        return newCoverPictureProtocolArray(size);
    }

    public CoverPictureProtocol readCoverPictureProtocol(Parcel parcel) {
        CoverPictureProtocol protocol = new CoverPictureProtocol();
        protocol.picId = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.picUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        // Integer.TYPE is int.class, whose class loader is null. That is harmless here because
        // readValue decodes Integer and String values from their type tag without using the
        // loader, and a written null comes back as null.
        protocol.height = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        protocol.desc = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.width = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        return protocol;
    }

    public CoverPictureProtocol[] newCoverPictureProtocolArray(int size) {
        return new CoverPictureProtocol[size];
    }
}
