/*
 * Singleton factory that maps the HCE bean IDs to new bean instances and registers each created
 * bean with BeanManager under the caller's tag. The user-state query ID and the open-service ID
 * both produce a QueryCardListBean, whose own reported ID then depends on its open flag.
 */
package com.baidu.wallet.hce.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public class HcePayBeanFactory implements IBeanFactory {
    public final static int BEAN_ID_QUERY_USER_STATE = 3585;
    public final static int BEAN_ID_UPDATE_PAY_TYPE = 3586;
    public final static int BEAN_ID_QUERY_TRANS_BEAN = 3587;
    public final static int BEAN_ID_CLOSE_HCE_BEAN = 3588;
    public final static int BEAN_ID_PWD_CHECK_PAY = 3589;
    public final static int BEAN_ID_OPEN_HCE_SERVICE = 3590;

    /**
     * Lazily created by getInstance; the synchronized method keeps concurrent first calls from
     * building two instances.
     */
    private static HcePayBeanFactory instance = null;

    private HcePayBeanFactory() {

    }

    public static synchronized HcePayBeanFactory getInstance() {
        if (null == instance) {
            instance = new HcePayBeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean getBean(Context paramContext, int paramInt, String paramString) {

        BaseBean tempBean = null;
        switch (paramInt) {
            case BEAN_ID_QUERY_USER_STATE:
            // Shares the case with the query ID, so the caller must call setOpen(true) on the
            // returned bean, or it sends cmd=query and reports the query ID.
            case BEAN_ID_OPEN_HCE_SERVICE:
                tempBean = new QueryCardListBean(paramContext);
                break;
            case BEAN_ID_QUERY_TRANS_BEAN:
                tempBean = new QueryTransBean(paramContext);
                break;
            case BEAN_ID_PWD_CHECK_PAY:
                tempBean = new SecondPayBean(paramContext);
                break;
            case BEAN_ID_UPDATE_PAY_TYPE:
                tempBean = new UpdatePayTypeBean(paramContext);
                break;
            case BEAN_ID_CLOSE_HCE_BEAN:
                tempBean = new CloseHceBean(paramContext);
                break;
        }
        // An unknown ID leaves tempBean null, which is returned without registration.
        if (null != tempBean) {
            BeanManager.getInstance().addBean(paramString, tempBean);
        }
        return tempBean;
    }

}
