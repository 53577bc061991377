/*
 * When the month wheel stops, stores the month at its current index into the owning dialog, clears
 * its date field and has the dialog rebuild the days for the selected year and month, passing the
 * wheel index along.
 */
package com.baidu.image.widget;

import com.baidu.image.widget.areapicker.OnWheelScrollListener;
import com.baidu.image.widget.areapicker.WheelView;

/**
 * 月份滚轮停下后记录月份，并重建该月的日期
 */
class MonthScrollListener implements OnWheelScrollListener {
    final BIDateDialog owner;

    MonthScrollListener(BIDateDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int n = wheel.getCurrentItem();
        owner.selectedMonth = owner.monthValues[n];
        owner.date = null;
        owner.setupDay(owner.selectedYear, owner.selectedMonth, n);
    }
}
