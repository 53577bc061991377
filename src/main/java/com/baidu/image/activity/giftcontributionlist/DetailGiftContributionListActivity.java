/*
 * Gift contribution list variant that reads both vid and guid through the base loader, uses the
 * gift_contribution_list title and passes list type "detail" to the presenter.
 */
package com.baidu.image.activity.giftcontributionlist;

import com.baidu.image.R;

public class DetailGiftContributionListActivity extends BaseGiftContributionListActivity {
    @Override
    public void setupTitle() {
        commonTitleTitle.setText(R.string.gift_contribution_list);
    }

    @Override
    public void setListType() {
        listType = "detail";
    }

    @Override
    public void setupExtraViews() {
    }
}
