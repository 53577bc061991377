/*
 * Parcelable place made of province, city and county strings. UserInfoEditPresenter shows the city
 * as the user's area.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationProtocol implements Parcelable {

    String province;
    String city;
    String county;

    public static final Parcelable.Creator<LocationProtocol> CREATOR = new LocationProtocolCreator();

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as province, city, county, each with a writeValue type tag, so null parts stay
        // null when LocationProtocolCreator reads them back in order.
        dest.writeValue(province);
        dest.writeValue(city);
        dest.writeValue(county);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
