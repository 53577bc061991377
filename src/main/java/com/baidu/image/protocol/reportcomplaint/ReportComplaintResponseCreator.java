/*
 * Recreates a ReportComplaintResponse from a Parcel, reading a status code, a message and a data
 * string.
 */
package com.baidu.image.protocol.reportcomplaint;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportComplaintResponseCreator implements Parcelable.Creator<ReportComplaintResponse> {

        @Override
        public ReportComplaintResponse createFromParcel(Parcel in) {
            return readReportComplaintResponse(in);
        }

        @Override
        public ReportComplaintResponse[] newArray(int size) {
            return createReportComplaintResponseArray(size);
        }

        /**
         * Reads code, msg and data in that order as tagged values. Here data is a plain String
         * rather than a nested Parcelable, so no CREATOR lookup happens and any of the three may
         * come back null.
         */
        public ReportComplaintResponse readReportComplaintResponse(Parcel in) {
            ReportComplaintResponse rcr = new ReportComplaintResponse();
            rcr.code = (Integer)in.readValue((int.class.getClassLoader()));
            rcr.msg = (String)in.readValue((String.class.getClassLoader()));
            rcr.data = (String)in.readValue((String.class.getClassLoader()));
            return rcr;
        }

        public ReportComplaintResponse[] createReportComplaintResponseArray(int size) {
            return (new ReportComplaintResponse[size]);
        }

    }
