/*
 * Keeps only a result code and a message, with no payload, and writes the two into a Parcel in
 * that order.
 */
package com.baidu.image.protocol.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendFilterResponse implements Parcelable {

    int code;
    String msg;

    public static final Parcelable.Creator<FriendFilterResponse> CREATOR = new FriendFilterResponseCreator();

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

    /**
     * writeValue boxes the int code and writes it with an integer type tag before msg.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
