/*
 * Opens the category page for one hot tag. bindHotTags creates one instance per grid cell, and a
 * click reports two stat events, then starts HotCategoryActivity with the tag's category name
 * under the extra cg and its id under cgid.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotCategoryActivity;
import com.baidu.image.constants.stat.StatTags;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.HotTag;

class HotCategoryClickListener implements View.OnClickListener {

    final FoundPresenter presenter;
    /**
     * Fixed at construction, so each cell always opens its own category.
     */
    final HotTag tag;

    HotCategoryClickListener(FoundPresenter self,final HotTag tag) {
        this.presenter = self;
        this.tag = tag;
    }

    @Override
    public void onClick(final View v) {
        ImageStatisticsManager.getInstance().reportPageEventSimple("discover", "morecolumclick");
        StatUtil.onEvent(presenter.context, StatTags.TAG, "classification");
        Intent i = new Intent(presenter.context, HotCategoryActivity.class);
        i.putExtra("cg", tag.getCate());
        i.putExtra("cgid", tag.getCateId());
        presenter.context.startActivity(i);
    }
}
