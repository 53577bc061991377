/*
 * Holds update information: version, title, updateUrl, md5sum, updateMessage, an int isForceUpdate
 * and a map of extra properties. Some fields have setters, others only getters. writeToParcel
 * writes all seven in declaration order, and CREATOR must read them in that order.
 */
package com.baidu.image.protocol.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Data implements Parcelable {

    String version;
    String title;
    String updateUrl;
    /**
     * md5sum has neither a getter nor a setter, yet it is still written as the fourth parcel
     * value.
     */
    String md5sum;
    String updateMessage;
    /**
     * Defaults to 0 when never set. It is read only through getIsForceUpdate.
     */
    int isForceUpdate;
    Map<String, Object> additionalProperties;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(version);
        dest.writeValue(title);
        dest.writeValue(updateUrl);
        dest.writeValue(md5sum);
        dest.writeValue(updateMessage);
        dest.writeValue(isForceUpdate);
        // The map goes through writeValue, which writes its size and then each key and value. A
        // value of a type Parcel cannot marshal makes the call throw.
        dest.writeValue(additionalProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
