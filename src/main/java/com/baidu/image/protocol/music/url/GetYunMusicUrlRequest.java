/*
 * Parcelable request carrying one string, mid, which writeToParcel writes as the only value for
 * the CREATOR to read back.
 */
package com.baidu.image.protocol.music.url;

import android.os.Parcel;
import android.os.Parcelable;

public class GetYunMusicUrlRequest implements Parcelable {

    String mid;

    public static final Parcelable.Creator<GetYunMusicUrlRequest> CREATOR = new GetYunMusicUrlRequestCreator();

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
