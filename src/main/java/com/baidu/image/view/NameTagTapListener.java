/*
 * Forwards a click on a name tag to the container's tagListener, and does nothing while no
 * listener is set.
 */
package com.baidu.image.view;

import android.view.View;

class NameTagTapListener implements View.OnClickListener {
    final NameTagFlowContainer container;

    NameTagTapListener(NameTagFlowContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (container.tagListener != null) {
            container.tagListener.onTagClick(view);
        }
    }
}
