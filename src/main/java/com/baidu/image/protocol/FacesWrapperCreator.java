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
     * @return Data__
     */
    public Data__ readFromParcel(Parcel src) {
        Data__ facesWrapper = new Data__();
        // Faces is the only field; its own class loader lets readValue find the nested creator.
        facesWrapper.faces = (Faces) src.readValue(Faces.class.getClassLoader());
        return facesWrapper;
    }

    /**
     * Create array
     * 
     * @param size
     *            size
     * @return Data__[]
     */
    public Data__[] createArray(int size) {
        // Slots start null; callers fill them.
        return new Data__[size];
    }
}
