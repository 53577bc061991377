/*
 * Serializable holder for one page of balance records: an array of entries plus the overall count.
 */
package com.baidu.wallet.balance.datamodel;

import java.io.Serializable;

/**
 * 一页余额交易记录，total_count 为记录总数
 */
public class BalanceTransResponse implements Serializable {
    /**
     * Fixed so a saved instance still reads back after the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;

    public AccountInfo[] account_info;
    public int total_count;

    /**
     * 一笔交易：金额、创建时间、说明及说明图标
     */
    public static class AccountInfo implements Serializable {
        /**
         * Entries are serialized inside the page, so they need their own fixed id too.
         */
        private static final long serialVersionUID = 1L;

        public String amount;
        public String mCreateTime;
        public String remark;
        public String annotation_url;
    }
}
