/*
 * Holds a list of column names, the current column and a list of SubscribeTagProtocol tags, and
 * writes them to a Parcel. SubscribeTagInfoCreator restores them in the same order.
 */
package com.baidu.image.protocol.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagProtocol;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTagInfo implements Parcelable {
    public static final Parcelable.Creator<SubscribeTagInfo> CREATOR = new SubscribeTagInfoCreator();
    
    /**
     * Both lists start as empty ArrayLists because SubscribeTagInfoCreator fills them in place
     * through the getters instead of calling the setters.
     */
    List<String> columnList = new ArrayList<String>();
    String curColumn;
    List<SubscribeTagProtocol> subscribeTagList = new ArrayList<SubscribeTagProtocol>();
    public List<String> getColumnList() {
        return columnList;
    }
    public void setColumnList(List<String> columnList) {
        this.columnList = columnList;
    }
    public String getCurColumn() {
        return curColumn;
    }
    public void setCurColumn(String curColumn) {
        this.curColumn = curColumn;
    }
    public List<SubscribeTagProtocol> getSubscribeTagList() {
        return subscribeTagList;
    }
    public void setSubscribeTagList(List<SubscribeTagProtocol> subscribeTagList) {
        this.subscribeTagList = subscribeTagList;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is columnList, then curColumn, then subscribeTagList. writeList stores each list
        // as its size followed by tagged elements. curColumn goes through writeValue, so a null
        // current column survives the round trip.
        out.writeList(columnList);
        out.writeValue(curColumn);
        out.writeList(subscribeTagList);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
}
