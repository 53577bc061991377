/*
 * Parcelable holder for a one-string reply, code; writeToParcel stores it as one tagged value, and
 * the CREATOR, which Android finds by reflection, reads it back to recreate the response.
 */
package com.baidu.image.protocol.imagestatistics;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportImageStatisticsResponse implements Parcelable {

    String code;

    public static final Parcelable.Creator<ReportImageStatisticsResponse> CREATOR = new ReportImageStatisticsResponseCreator();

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
