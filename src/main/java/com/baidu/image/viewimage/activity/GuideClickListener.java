/*
 * Ends the guide: AppMainActivity is started only when the guide was not opened from settings,
 * then the guide finishes with a right-to-left slide.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.image.R;

/**
 * 最后一页引导的点击：从设置页进来时返回设置页，否则进入首页.
 */
class GuideClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.fromSetting) {
            activity.startActivity(new Intent(activity, AppMainActivity.class));
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
