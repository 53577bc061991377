/*
 * Carries the two int parameters plus and type for a sticker request and writes them to a Parcel.
 * GetStickerRequestCreator reads them back in the same order.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

public class GetStickerRequest implements Parcelable {
    
    public static final Parcelable.Creator<GetStickerRequest> CREATOR = new GetStickerRequestCreator();
    int plus;
    int type;
    public int getPlus() {
        return plus;
    }
    public void setPlus(int plus) {
        this.plus = plus;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue boxes each int to an Integer with a type tag, which is the form the creator's
        // readValue calls expect.
        out.writeValue(plus);
        out.writeValue(type);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
