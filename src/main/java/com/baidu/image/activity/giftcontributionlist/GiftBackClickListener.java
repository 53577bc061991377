/*
 * Closes the gift contribution list screen when the back control is clicked.
 */
package com.baidu.image.activity.giftcontributionlist;

import android.view.View;

/**
 *
 * @description 后退 listener
 */
class GiftBackClickListener implements View.OnClickListener {
    final BaseGiftContributionListActivity activity;

    GiftBackClickListener(BaseGiftContributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
