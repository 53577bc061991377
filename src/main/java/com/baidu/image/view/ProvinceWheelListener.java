/*
 * When the province wheel stops, loads that province's cities into the dialog, records the
 * province as selected and clears the dialog's location. A stop outside the range of provNames
 * changes nothing.
 */
package com.baidu.image.view;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

class ProvinceWheelListener implements OnWheelScrollListener {
    final BIAreaDialog dialog;

    ProvinceWheelListener(BIAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {}

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int index = wheel.getCurrentItem();
        // Ignores a stop position outside the provNames array, so an empty array is safe.
        if (index < 0 || index >= dialog.provNames.length) {
            return;
        }
        // Cities are loaded before selectedProv is updated, both using the same index.
        dialog.loadCities(dialog.provNames[index], index);
        dialog.selectedProv = dialog.provNames[index];
        dialog.location = null;
    }
}
