/*
 * Holds a free-form map of response properties and writes the whole map as one Parcel value, which
 * UpdateNoticeInfoDataCreator reads back as a single Map.
 */
package com.baidu.image.protocol.updatenoticeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Data implements Parcelable {
    public static final Parcelable.Creator<Data> CREATOR = new UpdateNoticeInfoDataCreator();

    /**
     * Starts empty, so setAdditionalProperty works on a new instance; a later put with the same
     * name replaces the earlier value.
     */
    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Data() {
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.additionalProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
