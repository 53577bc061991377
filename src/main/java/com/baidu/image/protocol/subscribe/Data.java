/*
 * Bundles a SubscribeTagInfo, a list of SubscribeTagProtocol entries and a free-form map of extra
 * properties, and writes all three to a Parcel. SubscribeDataCreator reads them back in the same
 * order, filling the list in place but replacing the map.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data implements Parcelable {
    public static final Parcelable.Creator<Data> CREATOR = new SubscribeDataCreator();
    
    SubscribeTagInfo subscribeTagInfo;
    /**
     * Initialized here because SubscribeDataCreator appends into it via readList rather than
     * assigning a new list.
     */
    List<SubscribeTagProtocol> mySubscribeList = new ArrayList<SubscribeTagProtocol>();
    /**
     * Filled one key at a time through setAdditionalProperty, where a repeated name overwrites the
     * earlier value. getAdditionalProperties hands out this same map, so changes made by a caller
     * show up here.
     */
    Map<String, Object> additionalProperties = new HashMap<String, Object>();
    
    public SubscribeTagInfo getSubscribeTagInfo() {
        return subscribeTagInfo;
    }
    public void setSubscribeTagInfo(SubscribeTagInfo subscribeTagInfo) {
        this.subscribeTagInfo = subscribeTagInfo;
    }
    public List<SubscribeTagProtocol> getMySubscribeList() {
        return mySubscribeList;
    }
    public void setMySubscribeList(List<SubscribeTagProtocol> mySubscribeList) {
        this.mySubscribeList = mySubscribeList;
    }
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }
    
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(subscribeTagInfo);
        out.writeList(mySubscribeList);
        // The whole map goes through writeValue, so each of its values must be a type Parcel can
        // write, or writing throws a RuntimeException.
        out.writeValue(additionalProperties);
        
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
