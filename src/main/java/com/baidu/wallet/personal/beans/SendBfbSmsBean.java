/*
 * Sends an SMS verification code through the sendsms path. It adds no parameters of its own and
 * gives BaseBean no response class.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/**
 * 发送短信验证码
 */
public class SendBfbSmsBean extends BaseBean {

    public SendBfbSmsBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        // Returning null means this bean adds no request parameters.
        return null;
    }

    @Override
    public int getBeanId() {
        // The PersonalBeanFactory id by which this request is built and recognised in callbacks.
        return PersonalBeanFactory.BEAN_ID_SEND_BFB_SMS;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/personal/sendsms";
    }

}
