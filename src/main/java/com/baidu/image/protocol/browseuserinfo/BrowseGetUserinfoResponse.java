/*
 * Response for the get-user-info call that pairs a status code and message with a UserInfoProtocol
 * payload, and writes all three to a Parcel for hand-off between components.
 */
package com.baidu.image.protocol.browseuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

public class BrowseGetUserinfoResponse implements Parcelable {

    int code;
    String msg;
    UserInfoProtocol data;

    public static final Parcelable.Creator<BrowseGetUserinfoResponse> CREATOR = new BrowseGetUserinfoResponseCreator();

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

    public UserInfoProtocol getData() {
        return data;
    }

    public void setData(UserInfoProtocol data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int code is boxed and tagged, then msg is written, then data. If data is a
        // Parcelable, writeValue also records its class name, so the reader needs a class loader
        // that can find UserInfoProtocol.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
