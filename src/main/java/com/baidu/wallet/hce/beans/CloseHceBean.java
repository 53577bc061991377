/*
 * Requests closing of the HCE service at the wallet host's /odp/o2o/hce/close path, sending no
 * parameters and passing no response class to the base execution.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/***
 * 关闭hce接口
 */
public class CloseHceBean extends BaseBean {

    public CloseHceBean(Context paramContext) {
        super(paramContext);
    }

    @Override
    public void execBean() {
        // Passes no response type, so no response model is named for this call.
        super.execBean(null);
    }

    @Override
    public List generateRequestParam() {
        return null;
    }

    @Override
    public int getBeanId() {
        return HcePayBeanFactory.BEAN_ID_CLOSE_HCE_BEAN;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/o2o/hce/close";
    }

}
