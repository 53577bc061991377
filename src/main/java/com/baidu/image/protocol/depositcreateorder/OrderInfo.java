/*
 * Describes a created order as twenty string fields, covering ids, times, amounts, URLs, signing
 * values and a tn, and writes all of them to a Parcel. Most fields have only getters, while title,
 * mobile, sign and tn also have setters, so only those four can be changed from outside the
 * package after the object is built. The amounts and times are plain strings here, and no code in
 * this class parses or checks them.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    /**
     * Every field is a String that starts as null and stays null unless set, and writeToParcel
     * writes nulls as null markers.
     */
    String customerId;
    String service;
    String orderId;
    String orderCreateTime;
    String orderExpireTime;
    String deviceType;
    String payAmount;
    String originalAmount;
    String returnUrl;
    String notifyUrl;
    String passuid;
    String title;
    String mobile;
    String itemInfo;
    String defaultResPage;
    String sdk;
    /**
     * tpl has neither getter nor setter, yet it is still written to the parcel in its declared
     * slot.
     */
    String tpl;
    String sign;
    String signType;
    String tn;

    public static final Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();

    public String getCustomerId() {
        return customerId;
    }

    public String getService() {
        return service;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderExpireTime() {
        return orderExpireTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPassuid() {
        return passuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public String getDefaultResPage() {
        return defaultResPage;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All twenty fields are written in declaration order, from customerId through tn. The
        // reading creator must read the same count in the same order, and adding, removing or
        // moving a line here changes every later field's position.
        dest.writeValue(customerId);
        dest.writeValue(service);
        dest.writeValue(orderId);
        dest.writeValue(orderCreateTime);
        dest.writeValue(orderExpireTime);
        dest.writeValue(deviceType);
        dest.writeValue(payAmount);
        dest.writeValue(originalAmount);
        dest.writeValue(returnUrl);
        dest.writeValue(notifyUrl);
        dest.writeValue(passuid);
        dest.writeValue(title);
        dest.writeValue(mobile);
        dest.writeValue(itemInfo);
        dest.writeValue(defaultResPage);
        dest.writeValue(sdk);
        dest.writeValue(tpl);
        dest.writeValue(sign);
        dest.writeValue(signType);
        dest.writeValue(tn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
