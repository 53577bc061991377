/*
 * Click handler for a recommendation row that forwards the click to the avatar's own click
 * listener. It logs a home-channel statistics event only when the owning adapter's pageSize is 10.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.config.TrackLocation;

class HomeRecommendClickListener implements View.OnClickListener {

    final BrowseHomeRecommentAdapter owner;
    final BrowseHomeRecommentAdapter.PicViewHolder holder;

    HomeRecommendClickListener(BrowseHomeRecommentAdapter owner,
            BrowseHomeRecommentAdapter.PicViewHolder holder) {
        super();

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reuses the avatar's handler, so this click does what tapping the avatar does.
        this.holder.avatar.clickListener.onClick(v);
        if (owner.pageSize == 10) {
            StatUtil.onEvent(owner.context,
                    TrackLocation.EVENT_HOME,
                    "homeChannelUser");
        }
    }

}
