/*
 * Pairs a code and msg with a PicDetailData payload. The three are written to a Parcel in that
 * order, and the CREATOR must follow the same sequence.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseDetailResponse implements Parcelable {

    int code;
    String msg;
    PicDetailData data;

    public static final Parcelable.Creator<BrowseDetailResponse> CREATOR = new BrowseDetailResponseCreator();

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

    public PicDetailData getData() {
        return data;
    }

    public void setData(PicDetailData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
        // PicDetailData is Parcelable, so writeValue records its class name and then its
        // twenty-five fields. A null data becomes a null marker.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
