/*
 * Holds code, msg, a Data_ payload and a top-level rn. It writes four values to a Parcel in that
 * order, and the CREATOR must read all four in the same sequence.
 */
package com.baidu.image.protocol.browsehomerecommend;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseHomeRecommendResponse implements Parcelable {

    int code;
    String msg;
    Data_ data;
    int rn;

    public static final Parcelable.Creator<BrowseHomeRecommendResponse> CREATOR = new BrowseHomeRecommendResponseCreator();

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

    public Data_ getData() {
        return data;
    }

    public void setData(Data_ data) {
        this.data = data;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // rn is written after data, so it sits behind the payload's own bytes. A reader that takes
        // rn before data would misalign both.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
