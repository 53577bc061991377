/*
 * Response for the goods-listing call, holding a code, a message and a Data payload from the same
 * package, written to a Parcel.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositListGoodsResponse implements Parcelable {

    int code;
    String msg;
    /**
     * The fully qualified type pins this to the depositlistgoods Data rather than a Data class
     * from another package.
     */
    com.baidu.image.protocol.depositlistgoods.Data data;

    public static final Parcelable.Creator<DepositListGoodsResponse> CREATOR = new DepositListGoodsResponseCreator();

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

    public com.baidu.image.protocol.depositlistgoods.Data getData() {
        return data;
    }

    public void setData(com.baidu.image.protocol.depositlistgoods.Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, msg, data; a data value that Parcel cannot marshal makes writeValue
        // throw.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
