/*
 * Response for the delete-fans call, holding a code, a message and a data value of any type, and
 * writing them to a Parcel.
 */
package com.baidu.image.protocol.deletefans;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteFansResponse implements Parcelable {

    int code;
    String msg;
    java.lang.Object data;

    public static final Parcelable.Creator<DeleteFansResponse> CREATOR = new DeleteFansResponseCreator();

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

    public java.lang.Object getData() {
        return data;
    }

    public void setData(java.lang.Object data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
        // With data typed as Object, writing fails at runtime unless it holds null, a Parcelable
        // or another type that Parcel can marshal.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
