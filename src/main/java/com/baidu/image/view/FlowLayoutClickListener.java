/*
 * Forwards a click on a child of the flow layout to the layout's tagClickListener, passing the
 * clicked view.
 */
package com.baidu.image.view;

import android.view.View;

class FlowLayoutClickListener implements View.OnClickListener {
    
    final SameHeightFlowLayout layout;

    FlowLayoutClickListener(SameHeightFlowLayout parent){
        layout = parent;
    }
    
    @Override
    public void onClick(View v) {
        layout.tagClickListener.onTagClick(v);
    }
}
