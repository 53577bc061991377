/*
 * Carries a clicked push notice across a Parcel: writeToParcel writes title, description and the
 * JSON as three strings, and the protected constructor reads them back in that same order.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clicked push notice: its title, text and the push message JSON it carried.
 */
public class PushNoticeModel implements Parcelable {

    private String title;
    private String description;
    private String pushMessageJson;

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<PushNoticeModel> CREATOR = new PushNoticeModelCreator();

    public PushNoticeModel(String title, String description, String pushMessageJson) {
        this.title = title;
        this.description = description;
        this.pushMessageJson = pushMessageJson;
    }

    protected PushNoticeModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        pushMessageJson = in.readString();
    }

    /**
     * Only the JSON has a getter here; title and description are only stored and parcelled.
     */
    public String getPushMessageJson() {
        return pushMessageJson;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(pushMessageJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
