/*
 * Sends a password-verified second payment to the wallet host's /odp/o2o/hce/secondpay path. The
 * password comes from the PwdRequest cached under key_pwd_request, read once when the bean is
 * constructed, so that request must be cached before HcePayBeanFactory creates this bean.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.paysdk.datamodel.PwdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码验证二次支付
 */
public class SecondPayBean extends BaseBean {
    private PwdRequest pwdRequest;

    public SecondPayBean(Context paramContext) {
        super(paramContext);
        // Read at construction, not at send time; a request cached later is not seen by this
        // instance.
        pwdRequest = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
    }

    @Override
    public void execBean() {
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        List paramList = new ArrayList();
        // Each call takes a new seed; the same seed feeds handlePwd and, encrypted by
        // encryptProxy, goes out as the seed parameter alongside the key from getpwProxy.
        String tSeed = PasswordController.getSeed();
        String tEnPass = SafePay.getInstance().encryptProxy(tSeed);
        String tPassword = PasswordController.handlePwd(pwdRequest.mPayPass, tSeed);
        String pwbdk = SafePay.getInstance().getpwProxy();
        paramList.add(new RestNameValuePair("mobile_pwd", tPassword));
        paramList.add(new RestNameValuePair("key", pwbdk));
        paramList.add(new RestNameValuePair("seed", tEnPass));
        return paramList;
    }

    @Override
    public int getBeanId() {
        return HcePayBeanFactory.BEAN_ID_PWD_CHECK_PAY;
    }

    @Override
    public String getUrl() {
        return DebugConfig
                .getInstance(mContext)
                .getWalletHttpsHost()
                + "/odp/o2o/hce/secondpay";
    }

}
