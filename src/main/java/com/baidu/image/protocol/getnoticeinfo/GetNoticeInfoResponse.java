/*
 * Keeps a code, a message and a list of GetNoticeInfo entries, and writes them into a Parcel with
 * the list last.
 */
package com.baidu.image.protocol.getnoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetNoticeInfoResponse implements Parcelable {

    int code;
    String msg;
    /**
     * Starts as an empty ArrayList, so getData returns a non-null list unless setData was given
     * null.
     */
    List<GetNoticeInfo> data = new ArrayList<GetNoticeInfo>();

    public static final Parcelable.Creator<GetNoticeInfoResponse> CREATOR = new GetNoticeInfoResponseCreator();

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

    public List<GetNoticeInfo> getData() {
        return data;
    }

    public void setData(List<GetNoticeInfo> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
        // writeList writes the element count and then each entry through writeValue. An empty list
        // goes out as count 0, and a null list as -1.
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
