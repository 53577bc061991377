/*
 * Passes clicks on to the container's moreClickListener, and does nothing when none has been set.
 */
package com.baidu.image.view;

import android.view.View;

class TagFlowClickListener implements View.OnClickListener {
    final TagFlowContainer container;

    TagFlowClickListener(TagFlowContainer container) {
        this.container = container;
    }

    public void onClick(View v) {
        if (container.moreClickListener != null) {
            container.moreClickListener.onMoreClick(v);
        }
    }
}
