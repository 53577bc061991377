/*
 * Payload of the get-config response: a config key plus a list of SplashConfigs. It is flattened
 * into a Parcel as a tagged string followed by a list, and DataCreator rebuilds it by reading in
 * the same order.
 */
package com.baidu.image.protocol.getconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SplashConfigs;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable{
    String configkey;
    /**
     * Starts as an empty list because DataCreator fills this field in place with readList, which
     * appends to the list instead of assigning a new one.
     */
    List<SplashConfigs> splashConfigs = new ArrayList<SplashConfigs>();
    
    
    public String getConfigkey() {
        return configkey;
    }
    public void setConfigkey(String configkey) {
        this.configkey = configkey;
    }
    public List<SplashConfigs> getSplashConfigs() {
        return splashConfigs;
    }
    public void setSplashConfigs(List<SplashConfigs> splashConfigs) {
        this.splashConfigs = splashConfigs;
    }
   
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(configkey);
        // writeList passes each element through writeValue, so every SplashConfigs item must be a
        // type a Parcel can write, or writing throws.
        dest.writeList(splashConfigs);        
    }
    
    public static final Parcelable.Creator<Data>
    CREATOR = new DataCreator();

}
