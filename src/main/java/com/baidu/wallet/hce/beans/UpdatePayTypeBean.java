/*
 * Sets the default HCE payment method by posting pay_type and card_no to the wallet host's
 * /odp/o2o/hce/cardset path. The reply is parsed as QueryAndOpenResponse, the same card-list model
 * that the query returns.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.hce.datamodel.QueryAndOpenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置默认支付方式Bean
 */
public class UpdatePayTypeBean extends BaseBean {
    private String payType;
    private String cardNo;

    public UpdatePayTypeBean(Context paramContext) {
        super(paramContext);
    }

    /**
     * Must be called before execution; otherwise both fields are still null when
     * generateRequestParam builds the pairs.
     */
    public void setPayParams(String payType, String cardNo) {
        this.payType = payType;
        this.cardNo = cardNo;
    }

    @Override
    public void execBean() {
        super.execBean(QueryAndOpenResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List paramList = new ArrayList();
        paramList.add(new RestNameValuePair("pay_type", payType));
        paramList.add(new RestNameValuePair("card_no", cardNo));
        return paramList;
    }

    @Override
    public int getBeanId() {
        return HcePayBeanFactory.BEAN_ID_UPDATE_PAY_TYPE;
    }

    @Override
    public String getUrl() {
        return DebugConfig
                .getInstance(mContext)
                .getWalletHttpsHost()
                + "/odp/o2o/hce/cardset";
    }

}
