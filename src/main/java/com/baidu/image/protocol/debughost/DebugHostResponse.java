/*
 * Holds a list of HostProtocol entries as a Parcelable whose whole parcel form is that list, which
 * DebugHostResponseCreator reads back.
 */
package com.baidu.image.protocol.debughost;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HostProtocol;

import java.util.ArrayList;
import java.util.List;

public class DebugHostResponse implements Parcelable {

    /**
     * Non-null by default; setData can replace it, and writeList writes whatever list is set at
     * the time of writing.
     */
    List<HostProtocol> data = new ArrayList<HostProtocol>();

    public static final Parcelable.Creator<DebugHostResponse> CREATOR = new DebugHostResponseCreator();

    public List<HostProtocol> getData() {
        return data;
    }

    public void setData(List<HostProtocol> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
