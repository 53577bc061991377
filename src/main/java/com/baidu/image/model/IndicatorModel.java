/*
 * Holds the tabs of an indicator, as a tag list, plus the selected position, and can be parcelled.
 * writeToParcel writes the list as one value and then the index; the reading side in
 * IndicatorModelCreator must follow that order.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

public class IndicatorModel implements Parcelable {

    List<TagProtocol> indicatorList = new ArrayList<TagProtocol>();
    int selectedIndex;

    public static final Parcelable.Creator<IndicatorModel> CREATOR = new IndicatorModelCreator();

    public List<TagProtocol> getTagList() {
        return indicatorList;
    }

    /**
     * No range check: any position is stored, even one past the end of the list.
     */
    public void setPosition(int position) {
        this.selectedIndex = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(indicatorList);
        dest.writeInt(selectedIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
