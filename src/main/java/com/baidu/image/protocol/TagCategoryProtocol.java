/*
 * Pairs a category name with an int category id and parcels them as two tagged values, name first,
 * which TagCategoryProtocolCreator reads back.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class TagCategoryProtocol implements Parcelable {

    String cate;
    int cateId;

    public static final Parcelable.Creator<TagCategoryProtocol> CREATOR = new TagCategoryProtocolCreator();

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null cate is written as a null marker, so the reader can get null back for it.
        dest.writeValue(cate);
        dest.writeValue(cateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
