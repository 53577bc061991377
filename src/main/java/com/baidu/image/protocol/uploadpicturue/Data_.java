/*
 * Data_ holds an open set of name/value pairs and parcels the whole map as one value.
 * UploadPictureExtraDataCreator rebuilds an instance by reading that single map back into the
 * field.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Data_ implements Parcelable {

    /**
     * Starts as an empty HashMap so setAdditionalProperty works on a new instance; unparcelling
     * replaces it with the map read from the parcel.
     */
    Map<String, Object> additionalProperties = new HashMap<String, Object>();



    /**
     *
     * @return
     * The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so edits by the caller show up in the next
        // writeToParcel.
        return this.additionalProperties;
    }

    /**
     *
     * @param name
     * The name
     * @param value
     * The value
     */
    public void setAdditionalProperty(String name, Object value) {
        // A name that is already present has its old value replaced.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value must be a type Parcel.writeValue accepts, or writing fails at runtime.
        dest.writeValue(additionalProperties);
    }

    public static final Parcelable.Creator<Data_> CREATOR = new UploadPictureExtraDataCreator();

}
