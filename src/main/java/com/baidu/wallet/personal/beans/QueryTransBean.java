/*
 * Fetches the transaction records from the querytrans path. It adds no parameters of its own and
 * gives BaseBean no response class.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/**
 * 查询交易记录
 */
public class QueryTransBean extends BaseBean {

    public QueryTransBean(Context context) {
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
        // The id MyTransRecordsFragment asks for to load its list.
        return PersonalBeanFactory.BEAN_ID_QUERY_TRANS;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/personal/querytrans";
    }

}
