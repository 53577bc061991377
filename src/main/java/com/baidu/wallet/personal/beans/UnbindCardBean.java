/*
 * Unbinds a bank card through the unbindcard path. The setters fill the card number, phone number
 * and the optional payment password before execBean, because generateRequestParam reads those
 * fields when the request is built.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import com.baidu.apollon.restnet.RestNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 解绑银行卡
 */
public class UnbindCardBean extends BaseBean {
    private String cardNo;
    private String phoneNo;
    /**
     * False by default, so no password is sent unless setUsePass(true) is called.
     */
    private boolean usePass;
    private String value;

    public UnbindCardBean(Context context) {
        super(context);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * 是否用支付密码确认（为 false 时 value 不发送）
     */
    public void setUsePass(boolean usePass) {
        this.usePass = usePass;
    }

    /**
     * 支付密码
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void execBean() {
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        List<RestNameValuePair> params = new ArrayList<RestNameValuePair>();
        // card_no and mobile are added on every request, even when their setters were never called
        // and the values are null.
        params.add(new RestNameValuePair("card_no", cardNo));
        params.add(new RestNameValuePair("mobile", phoneNo));
        // The password depends only on the flag: with usePass false, a value set through setValue
        // is still left out and only two parameters go out.
        if (usePass) {
            params.add(new RestNameValuePair("pay_pass", value));
        }
        return params;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_UNBIND_CARD;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/personal/unbindcard";
    }

}
