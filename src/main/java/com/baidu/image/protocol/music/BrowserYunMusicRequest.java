/*
 * Parcelable request holding a string tag and an int pn; writeToParcel writes tag then pn for the
 * CREATOR to read in the same order.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserYunMusicRequest implements Parcelable {

    String tag;
    int pn;

    public static final Parcelable.Creator<BrowserYunMusicRequest> CREATOR = new BrowserYunMusicRequestCreator();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tag);
        // pn is boxed to Integer; an unset pn is written as 0 rather than null, unlike tag.
        dest.writeValue(pn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
