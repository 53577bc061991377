/*
 * Scroll listener for the city wheel of a BIAreaDialog. When scrolling stops, it stores the city
 * name at the wheel's current index as the dialog's selected city and clears the dialog's stored
 * location.
 */
package com.baidu.image.widget;

import com.baidu.image.view.BIAreaDialog;
import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * 城市变化的事件监听器
 * @file AreaCityListener.java
 * @package com.baidu.image.widget
 */
class AreaCityListener implements OnWheelScrollListener  {
    final BIAreaDialog owner;

    AreaCityListener(BIAreaDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int n = wheel.getCurrentItem();
        // The wheel index is used directly as an index into cityNames, so the wheel must show the
        // same list in the same order.
        owner.selectedCity = owner.cityNames[n];
        // Any change invalidates the stored location.
        owner.location = null;
    }
}
