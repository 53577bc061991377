/*
 * Server response with a code, a message and a PopupData payload. writeToParcel flattens it, and
 * BrowseGiftPopResponseCreator rebuilds it.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseGiftPopResponse implements Parcelable {

    int code;
    String msg;
    PopupData data;

    public static final Parcelable.Creator<BrowseGiftPopResponse> CREATOR = new BrowseGiftPopResponseCreator();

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

    public PopupData getData() {
        return data;
    }

    public void setData(PopupData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes each value after a type tag, with null included as its own tag. The
        // reader must therefore follow the same code, msg, data order.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
