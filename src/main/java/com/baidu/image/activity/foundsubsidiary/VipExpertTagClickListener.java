/*
 * Handles clicks on expert tags in the VIP screen. It logs statistics, then reloads the
 * presenter's list for the clicked tag's visible text.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.view.SameHeightFlowLayout;

/**
 *
 * @description 标签点击 listener
 */
class VipExpertTagClickListener implements SameHeightFlowLayout.OnTagClickListener {
    final VipActivity activity;

    VipExpertTagClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(View view) {
        StatUtil.onEvent(activity, TagHolderB.tag, "changeExpert");
        ImageStatisticsManager.getInstance().reportPageEventSimple("seconddaren", "columclick");
        // Statistics are reported even with no presenter. Only the reload is skipped.
        if (activity.presenter == null) {
            return;
        }
        // The tag name comes from the view's text, so clicks on views that are not TextViews are
        // ignored.
        if ((view instanceof TextView)) {
            TextView textView = (TextView) view;
            // The tag name is set, then paging is reset, then loadMore starts the new list.
            activity.presenter.setTagName(textView.getText().toString());
            activity.presenter.resetPaging();
            activity.presenter.loadMore();
        }
    }
}
