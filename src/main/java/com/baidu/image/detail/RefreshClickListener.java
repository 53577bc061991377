/*
 * Reloads the comments on click: hides the ad, refreshes through the header, then redraws the
 * adapter.
 */
package com.baidu.image.detail;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final ImageDetailHeader.CommentAdapter adapter;

    RefreshClickListener(ImageDetailHeader.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.outer.adVisible = false;
        adapter.outer.onLoadRefresh(true);
        adapter.notifyDataSetChanged();
    }

}
