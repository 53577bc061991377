/*
 * Opens the full hot category list. A tap records a NameTagOne "classificationAll" event and a
 * "discover"/"hotcolumclick" event, then starts HotCategoryActivity.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotCategoryActivity;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class HotCategoryClickListener implements View.OnClickListener {
    final FoundFragment fragment;

    HotCategoryClickListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(fragment.getActivity(), NameTagOne.simpleName, "classificationAll");
        StatisticsManager.getInstance().recordEvent("discover", "hotcolumclick");
        Intent intent = new Intent(fragment.getActivity(), HotCategoryActivity.class);
        // Started through the fragment; the activity serves only as the intent's context.
        fragment.startActivity(intent);
    }
}
