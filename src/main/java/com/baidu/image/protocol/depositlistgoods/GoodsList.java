/*
 * One purchasable goods entry with an id, a name, an amount of unspecified type, a product id, a
 * unit count and an extra string, written to a Parcel.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsList implements Parcelable {

    String goodsId;
    String goodsName;
    /**
     * Declared as Object, so it can hold whatever type the payload supplies; writeToParcel can
     * only write it if Parcel supports that runtime type.
     */
    java.lang.Object amount;
    String productId;
    int unitCount;
    String extra;

    public static final Parcelable.Creator<GoodsList> CREATOR = new GoodsListCreator();

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public java.lang.Object getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is goodsId, goodsName, amount, productId, unitCount, extra. goodsName has no
        // accessor but is still written in the second slot, and unitCount is boxed.
        dest.writeValue(goodsId);
        dest.writeValue(goodsName);
        dest.writeValue(amount);
        dest.writeValue(productId);
        dest.writeValue(unitCount);
        dest.writeValue(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
