/*
 * Rebuilds a foundcategory Data from a Parcel in the order Data.writeToParcel used: two lists, the
 * id and the name between them, then the property map. The Creator interface methods only delegate
 * to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.CategoryProtocol;
import com.baidu.image.protocol.TagCategoryProtocol;

import java.util.Map;

final class FoundCategoryDataCreator implements Parcelable.Creator {
	@Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }
	
	@Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }

    public Data readFromParcel(Parcel _aParcel) {
        Data aData = new Data();
        // Appends into the empty list created by Data's field initializer.
        _aParcel.readList(aData.categoryList, (TagCategoryProtocol.class.getClassLoader()));
        // readValue returns a boxed Integer, and the (int) cast unboxes it.
        aData.currCateId =((int) _aParcel.readValue((int.class.getClassLoader())));
        aData.currCate = ((String) _aParcel.readValue((String.class.getClassLoader())));
        _aParcel.readList(aData.tagList, (CategoryProtocol.class.getClassLoader()));
        // Replaces the initializer's empty map with the map read from the parcel.
        aData.additionalProperties = ((Map) _aParcel.readValue((Map.class.getClassLoader())));
        return aData;
    }

    public Data[] createArray(int _aSize) {
        return new Data[_aSize];
    }

}
