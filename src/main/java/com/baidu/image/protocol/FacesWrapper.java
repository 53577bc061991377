/*
 * Wraps a single Faces value for passing through a Parcel; writeToParcel emits only that value,
 * which the creator reads back.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class FacesWrapper implements Parcelable{

    Faces faces;
    
    public static final Creator<FacesWrapper> CREATOR = new FacesWrapperCreator();


    public Faces getFaces() {
        return faces;
    }


    public void setFaces(Faces faces) {
        this.faces = faces;
    }


    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeValue(faces);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
