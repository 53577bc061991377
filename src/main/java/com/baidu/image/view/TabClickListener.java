/*
 * Forwards each click, with the clicked view, to the layout's tabClickListener, which must be set
 * before any click arrives.
 */
package com.baidu.image.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CenterFrameLayout layout;

    TabClickListener(CenterFrameLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        layout.tabClickListener.onTabClick(v);
    }
}
