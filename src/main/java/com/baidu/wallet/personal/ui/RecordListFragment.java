package com.baidu.wallet.personal.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.beans.PersonalBeanFactory;

/**
 * A personal wallet list screen: it asks the wallet server for one list and shows the outcome,
 * the load-error text on failure and the no-record text when the answer holds nothing.
 */
abstract class RecordListFragment extends DialogFragment {
    private TextView messageView;

    public void setActivity(BaseWalletProxyActivity activity) {
        mAct = activity;
    }

    /** The PersonalBeanFactory id of the list request; an unknown id shows the no-record text. */
    abstract int getBeanId();

    /** Sets the request's own parameters before it is sent. */
    void prepare(BaseBean bean) {
    }

    private String tag() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageView = new TextView(mAct);
        messageView.setGravity(Gravity.CENTER);
        BaseBean bean = PersonalBeanFactory.getInstance().getBean(mAct, getBeanId(), tag());
        if (bean != null) {
            GlobalUtils.safeShowDialog(mAct, -1, "");
            prepare(bean);
            bean.setResponseCallback(this);
            bean.execBean();
        } else {
            messageView.setText(ResUtils.getString(mAct, "bd_wallet_no_record"));
        }
        return messageView;
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
        GlobalUtils.safeDismissDialog(mAct, -1);
        if (messageView != null) {
            messageView.setText(ResUtils.getString(mAct, "bd_wallet_no_record"));
        }
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String message) {
        GlobalUtils.safeDismissDialog(mAct, -1);
        if (messageView != null) {
            messageView.setText(ResUtils.getString(mAct, "bd_wallet_load_error"));
        }
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(tag());
        super.onDestroy();
    }
}
