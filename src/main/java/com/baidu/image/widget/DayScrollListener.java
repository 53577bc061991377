/*
 * When the day wheel stops, reads its current index, looks up the matching entry in the owning
 * dialog's dayValues, stores it as the selected day and clears the dialog's date field.
 */
package com.baidu.image.widget;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * 日期滚轮停下后记录选中的日
 */
class DayScrollListener implements OnWheelScrollListener {
    final BIDateDialog owner;

    DayScrollListener(BIDateDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.selectedDay = owner.dayValues[wheel.getCurrentItem()];
        owner.date = null;
    }
}
