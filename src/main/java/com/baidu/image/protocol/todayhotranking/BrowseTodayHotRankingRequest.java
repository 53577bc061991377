/*
 * Carries a single timestamp for a hot-ranking request, kept as a String rather than a number. It
 * is parcelled as the only value and read back by CREATOR.
 */
package com.baidu.image.protocol.todayhotranking;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseTodayHotRankingRequest implements Parcelable {

    String timestamp;

    public static final Parcelable.Creator<BrowseTodayHotRankingRequest> CREATOR = new BrowseTodayHotRankingRequestCreator();

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
