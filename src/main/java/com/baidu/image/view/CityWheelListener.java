package com.baidu.image.view;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * When the city wheel stops, records the selected city.
 */
class CityWheelListener implements OnWheelScrollListener {
    final BIAreaDialog dialog;

    CityWheelListener(BIAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {}

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The index is used directly on the cityNames array; no range check is done.
        int index = wheel.getCurrentItem();
        dialog.selectedCity = dialog.cityNames[index];
        dialog.location = null;
    }
}
