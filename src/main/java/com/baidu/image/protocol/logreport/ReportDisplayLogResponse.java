/*
 * Parcelable reply holding one string, code, which writeToParcel writes as the only value and the
 * CREATOR reads back when recreating it.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportDisplayLogResponse implements Parcelable {

    String code;

    public static final Parcelable.Creator<ReportDisplayLogResponse> CREATOR = new ReportDisplayLogResponseCreator();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
