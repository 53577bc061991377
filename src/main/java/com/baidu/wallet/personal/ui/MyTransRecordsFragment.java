/*
 * Transaction records screen: RecordListFragment sends the BEAN_ID_QUERY_TRANS request and shows
 * its outcome.
 */
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.personal.beans.PersonalBeanFactory;

/**
 * 我的交易记录
 */
public class MyTransRecordsFragment extends RecordListFragment {

    @Override
    int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_QUERY_TRANS;
    }
}
