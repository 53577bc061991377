/*
 * Rebuilds Faces objects from a Parcel: readFaces reads two Integer times and then appends the
 * FaceActiveProtocol entries into the list the new instance already holds, so itemList must be
 * created by the constructor; createFromParcel and newArray delegate to the helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FacesCreator implements Parcelable.Creator<Faces> {
    FacesCreator() {
    }

    @Override

    public Faces createFromParcel(Parcel parcel) {
        return readFaces(parcel);
    }

    @Override

    public Faces[] newArray(int size) {
        return newFacesArray(size);
    }

    public Faces readFaces(Parcel parcel) {
        Faces faces = new Faces();
        faces.beginTime = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        faces.endTime = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        parcel.readList(faces.itemList, FaceActiveProtocol.class.getClassLoader());
        return faces;
    }

    public Faces[] newFacesArray(int size) {
        return new Faces[size];
    }
}
