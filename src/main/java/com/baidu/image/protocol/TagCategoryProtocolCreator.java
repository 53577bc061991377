/*
 * Rebuilds a TagCategoryProtocol from a Parcel by reading the category name string and then its id
 * as a boxed Integer.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCategoryProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public TagCategoryProtocol readFromParcel(Parcel source) {
		TagCategoryProtocol response = new TagCategoryProtocol();
		response.cate = (String) source.readValue(String.class.getClassLoader());
        // int.class has no class loader, so null is passed; readValue needs no loader to restore a
        // boxed Integer.
        response.cateId = (Integer) source.readValue(int.class.getClassLoader());
		return response;
	}

	public TagCategoryProtocol[] createArray(int size) {
		return new TagCategoryProtocol[size];
	}

}
