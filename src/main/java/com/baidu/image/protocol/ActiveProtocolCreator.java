/*
 * Restores an ActiveProtocol from a Parcel by reading fifteen values one after another: strings
 * for the ids, names, picture links and descriptions, and Integers for the counts and flags.
 * createFromParcel and newArray just delegate to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class ActiveProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public ActiveProtocol readFromParcel(Parcel source) {
		ActiveProtocol response = new ActiveProtocol();
		
		// A Parcel is a plain sequence with no field names, so these reads must follow the exact
		// order in which the values were written. Moving one line shifts every later value into
		// the wrong field or fails its cast.
		response.activeId = (String) source.readValue(String.class.getClassLoader());
		response.activeTags = (String) source.readValue(String.class.getClassLoader());
		response.activeName = (String) source.readValue(String.class.getClassLoader());
		response.activePic = (String) source.readValue(String.class.getClassLoader());
		response.activeDesc = (String) source.readValue(String.class.getClassLoader());
		response.jumpUrl = (String) source.readValue(String.class.getClassLoader());
		// Integers come back boxed. int.class has no class loader, so null is passed here, and
		// readValue needs no loader to restore a boxed primitive.
		response.joinNum = (Integer) source.readValue(int.class.getClassLoader());
		response.width = (Integer) source.readValue(int.class.getClassLoader());
		response.activePicCover = (String) source.readValue(String.class.getClassLoader());
		response.activePicHome = (String) source.readValue(String.class.getClassLoader());
		response.activePicHomeHeight = (String) source.readValue(String.class.getClassLoader());
		response.isH5 = (Integer) source.readValue(int.class.getClassLoader());
		response.templateName = (String) source.readValue(String.class.getClassLoader());
		response.activePicHomeWidth = (String) source.readValue(String.class.getClassLoader());
		response.coverDesc = (String) source.readValue(String.class.getClassLoader());

		return response;
	}

	public ActiveProtocol[] createArray(int size) {
		return new ActiveProtocol[size];
	}

}
