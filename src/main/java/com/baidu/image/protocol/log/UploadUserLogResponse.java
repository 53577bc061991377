/*
 * Parcelable reply holding only an int code and a string msg, with no payload, parcelled in that
 * order.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadUserLogResponse implements Parcelable {

    int code;
    String msg;

    public static final Parcelable.Creator<UploadUserLogResponse> CREATOR = new UploadUserLogResponseCreator();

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code goes first as a boxed Integer and msg second; a reader that swaps them would get a
        // type mismatch instead of the values.
        dest.writeValue(code);
        dest.writeValue(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
