/*
 * Wraps a single Faces value so it can be passed through an Android Parcel.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class Data__  implements Parcelable {


	Faces faces;

	public Faces getFaces() {
		return faces;
	}

	public void setFaces(Faces faces) {
		this.faces = faces;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(faces);
	}

	public static final Parcelable.Creator<Data__> CREATOR = new Data__Creator();
}
