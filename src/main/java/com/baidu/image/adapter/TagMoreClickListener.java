/*
 * Handles the "more" click on an album's tag container by recording a person/checktag event. It
 * then opens the album's first picture through the adapter's onItemClick, using the stored row
 * position and child index 0.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.view.TagFlowContainer;

class TagMoreClickListener implements TagFlowContainer.OnMoreClickListener {

    final PersonalPublishAdapter adapter;

    final int position;

    TagMoreClickListener (PersonalPublishAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onMoreClick(View v) {
        StatisticsManager.getInstance()
        .recordEvent("person", "checktag");
        adapter.onItemClick(v, position, 0);
    }

}
