/*
 * Asks the wallet server for one page of balance transaction records. The page number is sent as
 * page_index, the reply is parsed as BalanceTransResponse, and the address is the DebugConfig
 * wallet HTTPS host plus the records path.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.balance.datamodel.BalanceTransResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询余额交易记录，按页请求
 */
public class QueryRecordsBean extends BaseBean {
    /**
     * Defaults to 0, so a bean whose page is never set asks for the first page.
     */
    private int pageIndex;

    public QueryRecordsBean(Context context) {
        super(context);
    }

    /**
     * 页号，从 0 开始
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void execBean() {
        // Passing BalanceTransResponse.class tells BaseBean which type to read the reply into.
        super.execBean(BalanceTransResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List<RestNameValuePair> params = new ArrayList<RestNameValuePair>();
        // The page goes out as its decimal text; setPageIndex(2) sends page_index=2.
        params.add(new RestNameValuePair("page_index", String.valueOf(pageIndex)));
        return params;
    }

    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_QUERY_RECORDS;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/odp/balance/queryrecords";
    }

}
