/*
 * Forwards each click to the owning adapter's openUserInfo, using the list position fixed when the
 * listener was made.
 */
package com.baidu.image.adapter;

import android.view.View;

class FoundVipItemClickListener implements View.OnClickListener {
    final FoundVipAdapter owner;
    final int position;

    FoundVipItemClickListener(FoundVipAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.openUserInfo(position);
    }
}
