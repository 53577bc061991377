/*
 * Recreates a ReportComplaintRequest from a Parcel by reading its nine String fields and one
 * Integer field in a fixed sequence.
 */
package com.baidu.image.protocol.reportcomplaint;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportComplaintRequestCreator implements Parcelable.Creator<ReportComplaintRequest> {

        @Override
        public ReportComplaintRequest createFromParcel(Parcel in) {
            return readReportComplaintRequest(in);
        }

        @Override
        public ReportComplaintRequest[] newArray(int size) {
            return createReportComplaintRequestArray(size);
        }

        /**
         * Reads each field through readValue, which returns null wherever null was written, so
         * optional fields such as the comment ones may come back empty. A String class loader is
         * passed only to satisfy the signature, because plain Strings and Integers need no class
         * lookup.
         */
        public ReportComplaintRequest readReportComplaintRequest(Parcel in) {
            ReportComplaintRequest r = new ReportComplaintRequest();
            r.uid = (String)in.readValue((String.class.getClassLoader()));
            r.guid = (String)in.readValue((String.class.getClassLoader()));
            r.pid = (String)in.readValue((String.class.getClassLoader()));
            r.url = (String)in.readValue((String.class.getClassLoader()));
            r.reason = (String)in.readValue((String.class.getClassLoader()));
            r.tags = (String)in.readValue((String.class.getClassLoader()));
            r.commentId = (String)in.readValue((String.class.getClassLoader()));
            r.commentContent = (String)in.readValue((String.class.getClassLoader()));
            r.commentUid = (String)in.readValue((String.class.getClassLoader()));
            // This cast succeeds only if the writer put an Integer or null at this exact position.
            // Inserting or reordering a field on just one side shifts the stream, and this cast
            // then sees the wrong type.
            r.typeId = (Integer)in.readValue((int.class.getClassLoader()));
            return r;
        }

        public ReportComplaintRequest[] createReportComplaintRequestArray(int size) {
            return (new ReportComplaintRequest[size]);
        }

    }
