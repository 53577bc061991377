/*
 * Holds a complaint report result as a status code, a message and a plain String payload. It
 * parcels them in that order, and a null data is written as a null marker.
 */
package com.baidu.image.protocol.reportcomplaint;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportComplaintResponse implements Parcelable {

    int code;
    String msg;
    String data;

    public static final Parcelable.Creator<ReportComplaintResponse> CREATOR = new ReportComplaintResponseCreator();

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
