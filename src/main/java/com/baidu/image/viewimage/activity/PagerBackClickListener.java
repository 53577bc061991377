/*
 * Routes a click to the pager page's onBackPressed, so the tap acts like the system back key.
 */
package com.baidu.image.viewimage.activity;

import android.view.View;

/**
 * 返回按钮和标题都按返回键处理.
 */
class PagerBackClickListener implements View.OnClickListener {
    final PagerImageListActivity activity;

    PagerBackClickListener(PagerImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
