/*
 * Queries an HCE transaction result at the wallet host's /odp/o2o/hce/querytrans path with no
 * request parameters, parsing the reply as QueryPayResultResponse.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.paysdk.datamodel.QueryPayResultResponse;

import java.util.List;

/**
 * 查询交易结果Bean
 */
public class QueryTransBean extends BaseBean {

    public QueryTransBean(Context paramContext) {
        super(paramContext);
    }

    @Override
    public void execBean() {
        super.execBean(QueryPayResultResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Returns null rather than an empty list, so this bean supplies no parameters of its own.
        return null;
    }

    @Override
    public int getBeanId() {
        return HcePayBeanFactory.BEAN_ID_QUERY_TRANS_BEAN;
    }

    @Override
    public String getUrl() {
        return DebugConfig
                .getInstance(mContext)
                .getWalletHttpsHost()
                + "/odp/o2o/hce/querytrans";
    }

}
