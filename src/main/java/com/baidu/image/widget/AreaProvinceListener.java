package com.baidu.image.widget;

import com.baidu.image.view.BIAreaDialog;
import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * 省份变化事件监听器
 * @file AreaProvinceListener.java
 * @package com.baidu.image.widget
 */
class AreaProvinceListener implements OnWheelScrollListener {
    final BIAreaDialog owner;

    AreaProvinceListener(BIAreaDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * Runs only when the wheel settles. n must index provinces; the city wheel is reloaded before
     * the selection is stored.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        int n = wheel.getCurrentItem();
        owner.loadCities(owner.provNames[n], n);
        owner.selectedProv = owner.provNames[n];
        // Cleared so that the stored location isn't reused for the new selection.
        owner.location = null;
    }
}
