/*
 * Carries the status code, message and quickcomment Data of a response, plus an untyped
 * additionalProperties value. writeToParcel writes all four in declaration order for CREATOR.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

public class GetQuickCommentsResponse implements Parcelable {

    int code;
    String msg;
    Data data;
    /**
     * Has a getter but no setter in this class. It is parcelled last, and writeValue throws if its
     * runtime type is one Parcel cannot marshal.
     */
    Object additionalProperties;

    public static final Parcelable.Creator<GetQuickCommentsResponse> CREATOR = new GetQuickCommentsResponseCreator();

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

    public Object getAdditionalProperties() {
        return additionalProperties;
    }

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
