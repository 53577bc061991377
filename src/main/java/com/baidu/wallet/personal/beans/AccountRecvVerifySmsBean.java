/*
 * Submits the receiving account's SMS code for checking at the verifysms path. It adds no
 * parameters of its own and gives BaseBean no response class.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/**
 * 收款账户校验短信验证码
 */
public class AccountRecvVerifySmsBean extends BaseBean {

    public AccountRecvVerifySmsBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        // Returning null means this bean adds no request parameters, so the code itself is not set
        // here.
        return null;
    }

    @Override
    public int getBeanId() {
        // The PersonalBeanFactory id by which this request is built and recognised in callbacks.
        return PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_VERIFY_SMS;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/personal/accountrecv/verifysms";
    }

}
