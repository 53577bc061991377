/*
 * Holds uid, city, latitude and longitude as strings for a home tag list call. It has setters only
 * and is not Parcelable, so coordinates keep whatever text form the caller passes.
 */
package com.baidu.image.protocol.taglist;

public class BrowserHomeTagListRequest {

    String uid;
    String city;
    String latitude;
    String longitude;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
