package com.baidu.wallet.personal.ui;

/**
 * 我的银行卡。绑定的卡随钱包的用户数据下发，没有单独的请求；这里没有钱包用户数据，显示无记录
 */
public class MyBankCardFragment extends RecordListFragment {
    /**
     * Matches no request id, so the list opens straight to the no-record text.
     */
    private static final int NO_REQUEST = -1;

    @Override
    int getBeanId() {
        return NO_REQUEST;
    }
}
