/*
 * Forwards each click on a center tab to the layout's tab click listener, passing the clicked view
 * along.
 */
package com.baidu.image.view;

import android.view.View;

class CenterTabClickListener implements View.OnClickListener {
    final CenterFrameLayout layout;

    CenterTabClickListener(CenterFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.tabClickListener.onTabClick(v);
    }
}
