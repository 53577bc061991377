/*
 * Builds the network request beans of the personal wallet section from numeric IDs and registers
 * each new bean with BeanManager under a key the caller chooses. One lazily created instance is
 * shared through getInstance. Callers such as BankCardDetailFragment cast the result to the
 * concrete type and later remove it from BeanManager themselves.
 */
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public final class PersonalBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_ACCOUNT_RECV_GET_SMS = 8;
    public static final int BEAN_ID_ACCOUNT_RECV_VERIFY_SMS = 9;
    public static final int BEAN_ID_CLOSE_TRANS = 2;
    public static final int BEAN_ID_CLOSE_TRANS_ACCOUNT = 3;
    public static final int BEAN_ID_GET_WAITING_RECV_COUNT = 16;
    public static final int BEAN_ID_QUERY_COUPON = 515;
    public static final int BEAN_ID_QUERY_COUPON_DETAIL = 516;
    public static final int BEAN_ID_QUERY_TRANS = 1;
    public static final int BEAN_ID_SEND_BFB_SMS = 10;
    public static final int BEAN_ID_UNBIND_CARD = 514;
    private static PersonalBeanFactory instance = null;

    private PersonalBeanFactory() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized PersonalBeanFactory getInstance() {
        if (instance == null) {
            instance = new PersonalBeanFactory();
        }
        return instance;
    }

    /**
     * Every call builds a fresh bean, so repeated calls with the same ID give separate objects.
     * For example, getBean(ctx, 514, "BankCardDetailFragment") returns a new UnbindCardBean that
     * is stored under that key.
     */
    public BaseBean getBean(Context context, int beanId, String cacheKey) {
        BaseBean bean = null;
        switch (beanId) {
            case BEAN_ID_QUERY_TRANS:
                bean = new QueryTransBean(context);
                break;
            case BEAN_ID_CLOSE_TRANS:
                bean = new CloseTransBean(context);
                break;
            case BEAN_ID_CLOSE_TRANS_ACCOUNT:
                bean = new CloseTransAccountBean(context);
                break;
            case BEAN_ID_ACCOUNT_RECV_GET_SMS:
                bean = new AccountRecvGetSmsBean(context);
                break;
            case BEAN_ID_ACCOUNT_RECV_VERIFY_SMS:
                bean = new AccountRecvVerifySmsBean(context);
                break;
            case BEAN_ID_SEND_BFB_SMS:
                bean = new SendBfbSmsBean(context);
                break;
            case BEAN_ID_GET_WAITING_RECV_COUNT:
                bean = new GetWaitingRecvCountBean(context);
                break;
            case BEAN_ID_UNBIND_CARD:
                bean = new UnbindCardBean(context);
                break;
            case BEAN_ID_QUERY_COUPON:
                bean = new QueryCouponBean(context);
                break;
            case BEAN_ID_QUERY_COUPON_DETAIL:
                bean = new QueryCouponDetailBean(context);
                break;
            // An unknown ID falls through here and leaves bean null.
            default:
                break;
        }
        // Null is returned without touching BeanManager, so callers must check the result before
        // using it.
        if (bean != null) {
            BeanManager.getInstance().addBean(cacheKey, bean);
        }
        return bean;
    }
}
