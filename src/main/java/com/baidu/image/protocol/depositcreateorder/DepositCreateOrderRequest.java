/*
 * Request that carries the goods id to order, and writes that single string to a Parcel.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositCreateOrderRequest implements Parcelable {

    String goodsId;

    public static final Parcelable.Creator<DepositCreateOrderRequest> CREATOR = new DepositCreateOrderRequestCreator();

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only goodsId is written; a null id is written as a null marker and comes back as null.
        dest.writeValue(goodsId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
