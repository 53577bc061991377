/*
 * Stores a uid, an int isTopRefresh and six strings (offset, city, latitude, longitude, tagName,
 * querySign), each with a getter and setter, and writes all eight into a Parcel in declaration
 * order.
 */
package com.baidu.image.protocol.homenew;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseHomeNewRequest implements Parcelable {

    String uid;
    int isTopRefresh;
    /**
     * offset is a String here, so whatever value is set is carried as text and written with a
     * string tag, not as an int.
     */
    String offset;
    String city;
    String latitude;
    String longitude;
    /**
     * tagName and querySign are written into the parcel as given, and no check on them happens in
     * this class.
     */
    String tagName;
    String querySign;

    public static final Parcelable.Creator<BrowseHomeNewRequest> CREATOR = new BrowseHomeNewRequestCreator();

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

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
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

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getQuerySign() {
        return querySign;
    }

    public void setQuerySign(String querySign) {
        this.querySign = querySign;
    }

    /**
     * The order is uid, isTopRefresh, offset, city, latitude, longitude, tagName, querySign. A
     * reader that expects an int at the third position would find a String there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(isTopRefresh);
        dest.writeValue(offset);
        dest.writeValue(city);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(tagName);
        dest.writeValue(querySign);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
