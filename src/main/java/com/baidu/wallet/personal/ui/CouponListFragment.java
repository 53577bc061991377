/*
 * Coupon list screen: RecordListFragment sends the coupon request, and prepare copies the caller's
 * location onto it first.
 */
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.personal.beans.PersonalBeanFactory;
import com.baidu.wallet.personal.beans.QueryCouponBean;

/**
 * 我的优惠券；location 为调用方给出的场景，随请求发送
 */
public class CouponListFragment extends RecordListFragment {
    /**
     * Must be set before the view is created, because prepare reads it when onCreateView sends the
     * request.
     */
    private String location;

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_QUERY_COUPON;
    }

    /**
     * The cast expects the bean built for BEAN_ID_QUERY_COUPON to be a QueryCouponBean.
     */
    @Override
    void prepare(BaseBean bean) {
        ((QueryCouponBean) bean).setLocation(location);
    }
}
