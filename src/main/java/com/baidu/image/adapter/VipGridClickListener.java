/*
 * Forwards a tap on any image in the grid to the owning adapter's openUserInfo, for the list
 * position fixed when the listener was made.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.view.NineGridlayout;

class VipGridClickListener implements NineGridlayout.OnItemClickListener {
    final FoundVipAdapter owner;
    final int position;

    VipGridClickListener(FoundVipAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(View view, int i, int j) {
        owner.openUserInfo(position);
    }
}
