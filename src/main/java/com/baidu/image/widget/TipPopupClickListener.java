/*
 * Click handler on the tip bubble that dismisses its TipPopupWindow, so tapping the tip closes it.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * TIP弹出框点击事件监听器;
 * @package com.baidu.image.widget
 */
class TipPopupClickListener implements View.OnClickListener {
    final TipPopupWindow owner;
    
    TipPopupClickListener(TipPopupWindow window) {
        owner = window;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }

}
