/*
 * Parcelable response whose payload is a UserInfoProtocol alongside the usual code and message.
 * Getters and setters hold the fields, and writeToParcel writes code, msg and data in that order
 * for the reader behind CREATOR.
 */
package com.baidu.image.protocol.updateuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

public class UpdateUserInfoResponse implements Parcelable {

    int code;
    String msg;
    UserInfoProtocol data;

    public static final Parcelable.Creator<UpdateUserInfoResponse> CREATOR = new UpdateUserInfoResponseCreator();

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
        dest.writeValue(code);
        dest.writeValue(msg);
        // writeValue accepts data only if UserInfoProtocol is a type Parcel can write, such as a
        // Parcelable or a Serializable. Otherwise it throws a RuntimeException, unless data is
        // null.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
