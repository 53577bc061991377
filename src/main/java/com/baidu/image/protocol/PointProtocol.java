/*
 * Parcelable point with integer x and y coordinates, written x then y.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class PointProtocol implements Parcelable {

    int x;
    int y;

    public static final Parcelable.Creator<PointProtocol> CREATOR = new PointProtocolCreator();

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ints are boxed for writeValue, so each is stored as a type tag plus its value, and
        // PointProtocolCreator must read x before y.
        dest.writeValue(x);
        dest.writeValue(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
