/*
 * Parcelable request carrying one string, code, written as the sole tagged value by writeToParcel
 * and read back through the CREATOR.
 */
package com.baidu.image.protocol.logreport;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportDisplayLogRequest implements Parcelable {

    String code;

    public static final Parcelable.Creator<ReportDisplayLogRequest> CREATOR = new ReportDisplayLogRequestCreator();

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
