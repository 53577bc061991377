/*
 * Rebuilds FacesWrapper objects from an Android Parcel. The framework's createFromParcel and
 * newArray calls hand off to the typed readFromParcel and createArray methods. Reading restores
 * only the faces field.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator */
final class FacesWrapperCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel src) {
        return readFromParcel(src);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Creator
     * 
     * @param src
     *            Parcel
     * @return FacesWrapper
     */
    public FacesWrapper readFromParcel(Parcel src) {
        FacesWrapper facesWrapper = new FacesWrapper();
        // The parcel must hold the Faces value as its next entry, since readValue takes whatever
        // value comes next.
        facesWrapper.faces = (Faces) src.readValue(Faces.class.getClassLoader());
        return facesWrapper;
    }

    /**
     * Create array
     * 
     * @param size
     *            size
     * @return FacesWrapper[]
     */
    public FacesWrapper[] createArray(int size) {
        return new FacesWrapper[size];
    }
}
