/*
 * Stores a uid, three ints (isTopRefresh, offset, launchtimes) and three location strings (city,
 * latitude, longitude), each with a getter and setter, and writes all seven into a Parcel in
 * declaration order.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserHomeHotRequest implements Parcelable {

    String uid;
    /**
     * A plain int with a setter and a getter. Nothing in this class limits it to particular
     * values.
     */
    int isTopRefresh;
    int offset;
    int launchtimes;
    String city;
    /**
     * latitude and longitude are kept as strings, so no numeric parsing or range check happens
     * here. They go into the parcel as text.
     */
    String latitude;
    String longitude;

    public static final Parcelable.Creator<BrowserHomeHotRequest> CREATOR = new BrowserHomeHotRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIsTopRefresh() {
        return isTopRefresh;
    }

    public void setIsTopRefresh(int isTopRefresh) {
        this.isTopRefresh = isTopRefresh;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLaunchtimes() {
        return launchtimes;
    }

    public void setLaunchtimes(int launchtimes) {
        this.launchtimes = launchtimes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The order is uid, isTopRefresh, offset, launchtimes, city, latitude, longitude. Moving a
     * field changes what a reader finds at each position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(isTopRefresh);
        dest.writeValue(offset);
        dest.writeValue(launchtimes);
        dest.writeValue(city);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
