/*
 * Fetches the coupon list from the querycoupon path. The only parameter is the optional location,
 * and BaseBean gets no response class.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import com.baidu.apollon.restnet.RestNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询优惠券列表
 */
public class QueryCouponBean extends BaseBean {
    /**
     * Stays null unless setLocation is called, and null is never sent.
     */
    private String location;

    public QueryCouponBean(Context context) {
        super(context);
    }

    /**
     * 优惠券的使用场景，为空时不发送
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void execBean() {
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        List<RestNameValuePair> params = new ArrayList<RestNameValuePair>();
        // Null and "" are both skipped; setLocation("pay") adds location=pay.
        if (location != null && location.length() > 0) {
            params.add(new RestNameValuePair("location", location));
        }
        // An empty list is returned, not null, when no location is set.
        return params;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_QUERY_COUPON;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/personal/querycoupon";
    }

}
