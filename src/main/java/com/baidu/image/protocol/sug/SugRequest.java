/*
 * Holds the appVersion, word and type strings of a suggestion request and parcels them in that
 * order for CREATOR to read back.
 */
package com.baidu.image.protocol.sug;

import android.os.Parcel;
import android.os.Parcelable;

public class SugRequest implements Parcelable {

    /**
     * appVersion has a getter but no setter in this class, so unless it is set directly it is
     * parcelled as null.
     */
    String appVersion;
    String word;
    String type;

    public static final Parcelable.Creator<SugRequest> CREATOR = new SugRequestCreator();

    public String getAppVersion() {
        return appVersion;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(appVersion);
        dest.writeValue(word);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
