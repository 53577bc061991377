/*
 * Forwards a click to the adapter's onItemClick with the position fixed at construction and a
 * third argument of 0.
 */
package com.baidu.image.follow;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final HomeFollowDataAdapter adapter;
    final int position;
    PositionClickListener(HomeFollowDataAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v, this.position, 0);
    }
}
