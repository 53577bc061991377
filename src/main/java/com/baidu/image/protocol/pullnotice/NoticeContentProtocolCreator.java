/*
 * Rebuilds a NoticeContentProtocol from a Parcel by reading two strings, message and then text.
 * The Creator overrides simply forward to readContent and newContentArray.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeContentProtocolCreator implements
        Parcelable.Creator<NoticeContentProtocol> {
    @Override
    public NoticeContentProtocol createFromParcel(Parcel parcel) {
        return readContent(parcel);
    }

    public NoticeContentProtocol readContent(Parcel parcel) {
        NoticeContentProtocol
                content = new NoticeContentProtocol();

        // The two reads must stay in the order the content was written, because Parcel entries
        // carry no field names.
        content.message = (String) parcel.readValue(
                String.class.getClassLoader());
        content.text = (String) parcel.readValue(
                String.class.getClassLoader());

        return content;
    }

    @Override
    public NoticeContentProtocol[] newArray(int size) {
        return newContentArray(size);
    }

    public NoticeContentProtocol[] newContentArray(int size) {
        return new NoticeContentProtocol[size];
    }
}
