/*
 * Keeps a code, a message, a Data payload and a raw Map of extra properties, and writes all four
 * into a Parcel in that order.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class HotCategoryResponse implements Parcelable {

    int code;
    String msg;
    Data data;
    /**
     * A package-private raw Map that is exposed through a getter only. It starts as null.
     */
    Map additionalProperties;

    public static final Parcelable.Creator<HotCategoryResponse> CREATOR = new HotCategoryResponseCreator();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Map getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * writeValue writes a Map as its entries, passing each key and value through writeValue again.
     * A null map becomes a single null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
        dest.writeValue(additionalProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
