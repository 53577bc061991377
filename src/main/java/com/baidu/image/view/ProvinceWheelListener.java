package com.baidu.image.view;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * When the province wheel stops, reloads the city list and records the choice.
 */
class ProvinceWheelListener implements OnWheelScrollListener {
    final BIAreaDialog dialog;

    ProvinceWheelListener(BIAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStarted(WheelView wheel) {}

    @Override
    public void onScrollFinished(WheelView wheel) {
        int index = wheel.getCurrentItem();
        // Ignores a stop position outside the provinces array, so an empty array is safe.
        if (index < 0 || index >= dialog.provinces.length) {
            return;
        }
        // Cities are loaded before the province is stored.
        dialog.loadCities(dialog.provinces[index], index);
        dialog.selectedProvince = dialog.provinces[index];
        // A manual pick clears the stored location.
        dialog.location = null;
    }
}
