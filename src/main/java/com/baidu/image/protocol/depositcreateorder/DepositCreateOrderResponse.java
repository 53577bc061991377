/*
 * Create-order response that holds a code, a message and the Data holding the order, with full
 * accessors and Parcel writing.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositCreateOrderResponse implements Parcelable {

    int code;
    String msg;
    Data data;

    public static final Parcelable.Creator<DepositCreateOrderResponse> CREATOR = new DepositCreateOrderResponseCreator();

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code, msg and data are written in that order. Data is Parcelable, so its own
        // writeToParcel runs inside the call for data.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
