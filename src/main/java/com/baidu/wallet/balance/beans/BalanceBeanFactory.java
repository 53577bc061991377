/*
 * Builds balance request beans by id and registers each new one with BeanManager under the
 * caller's cache key. The shared factory is made lazily inside a synchronized getter, so
 * concurrent first calls still yield one instance.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * 余额相关请求的工厂，按 BEAN_ID 生成请求并登记到 BeanManager
 */
public final class BalanceBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_QUERY_RECORDS = 4;
    private static BalanceBeanFactory instance = null;

    private BalanceBeanFactory() {
    }

    public static synchronized BalanceBeanFactory getInstance() {
        if (instance == null) {
            instance = new BalanceBeanFactory();
        }
        return instance;
    }

    /**
     * Only BEAN_ID_QUERY_RECORDS produces a bean; any other id returns null and registers nothing.
     * The cache key lets the caller later remove its beans from BeanManager in one step.
     */
    public BaseBean getBean(Context context, int beanId, String cacheKey) {
        BaseBean bean = null;
        switch (beanId) {
            case BEAN_ID_QUERY_RECORDS:
                bean = new QueryRecordsBean(context);
                break;
            default:
                break;
        }
        if (bean != null) {
            BeanManager.getInstance().addBean(cacheKey, bean);
        }
        return bean;
    }
}
