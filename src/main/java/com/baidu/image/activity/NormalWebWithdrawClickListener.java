package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.protocol.EServerApi;

/**
 * 提现历史点击监听器
 *
 */
class NormalWebWithdrawClickListener implements View.OnClickListener {

    final /* synthetic */ NormalWebActivity activity;

    NormalWebWithdrawClickListener(NormalWebActivity normalWebActivity) {
        this.activity = normalWebActivity;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from EServerApi at click time and opened through the static start.
        NormalWebActivity.start(activity, EServerApi.getWithdrawHistoryUrl());
    }
}
