/*
 * Routes a tag container's more click to the home-follow adapter's onItemClick. It reports the row
 * position it was built with and always sub-item 0.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.view.TagFlowContainer;

class HomeFollowTagClickListener implements TagFlowContainer.OnMoreClickListener{

    final HomeFollowDataAdapter adapter;

    final int position;

    HomeFollowTagClickListener(HomeFollowDataAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onMoreClick(View moreTagV) {
        adapter.onItemClick(moreTagV, position, 0);
    }

}
