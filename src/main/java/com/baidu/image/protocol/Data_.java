/*
 * Parcelable wrapper around a single Faces. writeValue stores a null tag when faces is unset and
 * otherwise writes the Faces as a Parcelable along with its class name.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class Data_ implements Parcelable {
    Faces faces;

    public Faces getFaces() {
        return faces;
    }

    public void setFaces(Faces faces) {
        this.faces = faces;
    }

    public static final Creator<Data_> CREATOR = new Data_Creator();

    /**
     * public constructor
     * */
    public Data_() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(faces);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
