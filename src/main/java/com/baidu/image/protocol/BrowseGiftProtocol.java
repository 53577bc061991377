/*
 * Parcelable gift record made of a name, an int type and an int count, each with a getter and a
 * setter.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseGiftProtocol implements Parcelable {

    String giftName;
    int giftType;
    int giftNum;

    public static final Parcelable.Creator<BrowseGiftProtocol> CREATOR = new BrowseGiftProtocolCreator();

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // giftType and giftNum are boxed to Integer for writeValue and written after their type
        // tags. The reader must unbox them in the same name, type, count order.
        dest.writeValue(giftName);
        dest.writeValue(giftType);
        dest.writeValue(giftNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
