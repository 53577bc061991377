/*
 * Holds the suggestion payload, a list of TagProtocol items plus a map of extra properties, and
 * flattens it into a Parcel so that DataCreator can rebuild it.
 */
package com.baidu.image.protocol.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data implements Parcelable {

    List<TagProtocol> sugList = new ArrayList<TagProtocol>();

    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    public List<TagProtocol> getSugList() {
        return sugList;
    }

    public void setSugList(List<TagProtocol> sugList) {
        this.sugList = sugList;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel arg0, int arg1) {
        // The list is written first and the map second, and DataCreator reads them back in exactly
        // this order, so reordering either side would misread the parcel.
        arg0.writeList(sugList);
        arg0.writeValue(additionalProperties);
    }

}
