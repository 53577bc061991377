/*
 * Parcelable pair of strings, message and text, written in that order by writeToParcel and rebuilt
 * through the CREATOR.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeContentProtocol implements Parcelable {

    String message;
    String text;

    public static final Parcelable.Creator<NoticeContentProtocol> CREATOR = new NoticeContentProtocolCreator();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // message comes first and text second; both are strings, so reading them in the wrong
        // order would swap them without any error.
        dest.writeValue(message);
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
