/*
 * Builds the card-list request, which either queries the user's HCE state or opens the service,
 * chosen by the open flag. setOpen must come before execution: it sets the flag and loads the
 * cached password request that the open branch reads. The bean ID and the cmd parameter follow the
 * same flag, and QueryAndOpenResponse is the response type.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.hce.datamodel.QueryAndOpenResponse;
import com.baidu.wallet.paysdk.datamodel.PwdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡列表接口Bean
 */
public class QueryCardListBean extends BaseBean {
    public static String CMD_QUERY = "query";
    public static String CMD_OPEN = "open";
    private PwdRequest pwdRequest;
    /**
     * Defaults to false, so a bean never given setOpen(true) sends cmd=query and reports
     * BEAN_ID_QUERY_USER_STATE.
     */
    private boolean open;

    public QueryCardListBean(Context paramContext) {
        super(paramContext);
    }
    public void setOpen(boolean isOpen) {
        open = isOpen;
        // Read from the shared request cache at this moment; if setOpen is never called the field
        // stays null.
        pwdRequest = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
    }

    @Override
    public void execBean() {
        super.execBean(QueryAndOpenResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List paramList = new ArrayList();
        if (open) {
            // One fresh seed is used twice: handlePwd combines it with the pay password, and
            // encryptProxy turns it into the seed parameter.
            String tSeed = PasswordController.getSeed();
            String tEnPass = SafePay.getInstance().encryptProxy(tSeed);
            String tPassword = PasswordController.handlePwd(pwdRequest.mPayPass, tSeed);
            String pwbdk = SafePay.getInstance().getpwProxy();
            paramList.add(new RestNameValuePair("mobile_pwd", tPassword));
            paramList.add(new RestNameValuePair("key", pwbdk));
            paramList.add(new RestNameValuePair("seed", tEnPass));
        }
        paramList.add(new RestNameValuePair("cmd", open ? CMD_OPEN : CMD_QUERY));
        return paramList;
    }

    @Override
    public int getBeanId() {
        return open ? HcePayBeanFactory.BEAN_ID_OPEN_HCE_SERVICE : HcePayBeanFactory.BEAN_ID_QUERY_USER_STATE;
    }

    @Override
    public String getUrl() {
        return DebugConfig
                .getInstance(mContext)
                .getWalletHttpsHost()
                + "/odp/o2o/hce/cardlist";
    }

}
