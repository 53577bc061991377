/*
 * Click handler set on SubscribePresenter's warning view; a tap calls reload, which shows loading
 * and requests the subscriptions again.
 */
package com.baidu.image.presenter;

import android.view.View;

/**
 * 重新加载监听器
 */
class SubscribeReloadClickListener implements View.OnClickListener {

    final SubscribePresenter host;

    SubscribeReloadClickListener(SubscribePresenter subscribePresenter) {
        this.host = subscribePresenter;
    }

    @Override
    public void onClick(View v) {
        host.reload();
    }
}
