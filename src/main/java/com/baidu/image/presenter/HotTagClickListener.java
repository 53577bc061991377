/*
 * When a hot tag's grid tile is tapped, logs the tap to both statistics channels and opens the
 * category screen for that tag.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotCategoryActivity;
import com.baidu.image.config.stat.SimpleName;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.HotTag;

class HotTagClickListener implements View.OnClickListener {
    /**
     * Each tile gets its own listener holding that tile's tag.
     */
    final HotTag hotTag;
    final FoundHotTagPresenter presenter;

    HotTagClickListener(FoundHotTagPresenter presenter, HotTag hotTag) {
        this.presenter = presenter;
        this.hotTag = hotTag;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().recordEvent("discover", "morecolumclick");
        StatUtil.onEvent(this.presenter.context, SimpleName.simpleName, "classification");
        Intent intent = new Intent(this.presenter.context, HotCategoryActivity.class);
        // The category name and id travel as the cg and cgid extras, so the receiving screen reads
        // those keys.
        intent.putExtra("cg", this.hotTag.getCate());
        intent.putExtra("cgid", this.hotTag.getCateId());
        this.presenter.context.startActivity(intent);
    }
}
