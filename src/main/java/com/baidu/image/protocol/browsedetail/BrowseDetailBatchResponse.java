/*
 * Holds a code, a msg and a BatchData payload. writeToParcel emits them as three tagged values in
 * that order, which the CREATOR must consume identically.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseDetailBatchResponse implements Parcelable {

    int code;
    String msg;
    BatchData data;

    public static final Parcelable.Creator<BrowseDetailBatchResponse> CREATOR = new BrowseDetailBatchResponseCreator();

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

    public BatchData getData() {
        return data;
    }

    public void setData(BatchData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int code is boxed to Integer by writeValue, so the reader receives an Integer from
        // readValue and must unbox it. Null msg or data become null markers.
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
