/*
 * Holds a place's uid, name, address, city and coordinates, and writes them to a Parcel with
 * writeValue, which tags each value with its type; reading goes through the BIPoiInfoCreator set
 * as CREATOR.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BIPoiInfo implements Parcelable {
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Package-private, so other classes in this package can read and fill these fields directly.
     */
    String uid;
    String name;
    String address;
    String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    double latitude;
    double longitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static final Creator<BIPoiInfo> CREATOR = new BIPoiInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(name);
        dest.writeValue(address);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }
}
