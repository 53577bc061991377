/*
 * Click handler for one deposit goods item. Each click starts a new DepositOrderTask, which reads
 * the item at the stored position from the adapter's presenter.
 */
package com.baidu.image.presenter;

import android.view.View;

/**
 * 生成订单监听器.
 */
class DepositClickListener implements View.OnClickListener {

    final DepositPresenter.DepositGoodsAdapter dialogHolder;
    final int position;

    DepositClickListener(DepositPresenter.DepositGoodsAdapter dialog, int position) {
        this.dialogHolder = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new DepositOrderTask(this).execute();
    }
}
