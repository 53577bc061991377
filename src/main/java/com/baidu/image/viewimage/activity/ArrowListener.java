/*
 * Click handler that closes the given activity with a slide in from the left and out to the right.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.image.R;

/**
 * 标题栏箭头：关闭页面，从左侧滑出.
 */
class ArrowListener implements View.OnClickListener {
    private final Activity activity;

    ArrowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition is called right after finish so it applies to this exit.
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
